/*
 * Holds two fixed int arrays as shared static constants.
 */
package app.weather.setting;

public abstract class AttrIds {

    public static final int[] styleAttrIds = {2130969459, 2130969705, 2130970058};
    public static final int[] colorAttrIds = {2130969445, 2130969446};

}

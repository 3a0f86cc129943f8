/*
 * Holds three style resource ids in a static int array.
 */
package app.theme2;

/**
 * Resource ids.
 */
public abstract class ThemeIds {
    public static final int[] styleIds = {
            2130969574,
            2130969714,
            2130969917,
    };
}

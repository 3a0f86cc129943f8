/*
 * Pairs an image resource id with the int value that the border-type list compares against its
 * selection.
 */
package ui.lighteffect;

public final class ColorItem {

    public final int imageResId;
    public final int colorValue;

    public ColorItem(int imageRes, int color) {
        this.imageResId = imageRes;
        this.colorValue = color;
    }
}

package com.gallerio.compat;

import java.io.File;
import java.util.Comparator;

/**
 * The app's sort orders; kind picks one. Kind 5: the space wallpaper's layer files, named
 * <name>_<depth>.<extension>, from the smallest depth (the far layer, drawn first) to the largest;
 * files without a readable depth come first, and equal depths go by name.
 */
public final class WidgetOrderComparator implements Comparator<Object> {
    public final int kind;

    public WidgetOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 5: {
                // Kind 5 takes only Files. Anything else throws ClassCastException.
                File a = (File) first;
                File b = (File) second;
                int byDepth = Float.compare(depth(a.getName()), depth(b.getName()));
                return byDepth != 0 ? byDepth : a.getName().compareTo(b.getName());
            }
            default:
                // Every other kind calls all items equal, so a stable sort such as
                // Collections.sort keeps their order.
                return 0;
        }
    }

    static float depth(String fileName) {
        int dot = fileName.lastIndexOf('.');
        int underscore = fileName.lastIndexOf('_');
        try {
            // "stars_2.5.png" gives 2.5, and "layer_3" (no extension) gives 3. In "a.b_1" the dot
            // comes before the underscore, so the rest of the name, "1", is read.
            return Float.parseFloat(fileName.substring(underscore + 1, dot > underscore ? dot : fileName.length()));
        } catch (NumberFormatException e) {
            // Negative infinity sorts before every readable depth.
            return Float.NEGATIVE_INFINITY;
        }
    }
}

package com.p.launcher.dynamicui;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;

/**
 * The colours taken from the home-screen wallpaper, for texts and widgets that follow it.
 * Slots 1 to 3 hold the wallpaper's primary, secondary and tertiary colour.
 */
public class ExtractedColors {
    /**
     * Slot 0 is never filled here, so getColor(0, d) returns d.
     */
    private final int[] mColors = new int[4];
    /**
     * Marks filled slots. A slot's value can't signal emptiness because 0 is itself a valid colour
     * (transparent black).
     */
    private final boolean[] mSet = new boolean[4];

    /** The current wallpaper's colours; empty slots when the wallpaper gives none. */
    public static ExtractedColors fromWallpaper(Context context) {
        ExtractedColors colors = new ExtractedColors();
        WallpaperColors wallpaperColors = null;
        try {
            wallpaperColors = WallpaperManager.getInstance(context).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        } catch (RuntimeException ignored) {
            // No wallpaper service (e.g. some test hosts): nothing to follow.
        }
        if (wallpaperColors != null) {
            colors.set(1, wallpaperColors.getPrimaryColor());
            colors.set(2, wallpaperColors.getSecondaryColor());
            colors.set(3, wallpaperColors.getTertiaryColor());
        }
        return colors;
    }

    private void set(int index, Color color) {
        // Secondary and tertiary colours may be null; such slots stay empty.
        if (color != null) {
            mColors[index] = color.toArgb();
            mSet[index] = true;
        }
    }

    public int getColor(int index, int defaultColor) {
        // An out-of-range or empty slot gives the default and never throws.
        return index >= 0 && index < mColors.length && mSet[index] ? mColors[index] : defaultColor;
    }
}

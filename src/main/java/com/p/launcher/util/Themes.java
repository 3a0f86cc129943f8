package com.p.launcher.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;

import ui.system.SystemBarUtils;

/**
 * Theme and system-UI lookups for the launcher's screens.
 */
public final class Themes {

    private Themes() {
    }

    /** MIUI's version number, or 0 elsewhere; SystemBarUtils reads and caches it. */
    public static int getMiuiVersion() {
        return SystemBarUtils.getMiuiVersion();
    }

    /** The colour the context's theme gives the attribute, or 0 when the theme doesn't set it. */
    public static int getAttrColor(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }

    /**
     * The colour the dark theme gives a part of the launcher (1: texts and widget details on the
     * pages, 2: the drawer's background), or white when the dark theme is off, which callers read
     * as "no override".
     */
    public static int getDarkModeColor(Context context, int kind) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (night != Configuration.UI_MODE_NIGHT_YES) {
            return Color.WHITE;
        }
        return kind == 2 ? 0xFF202124 : 0xFFE8EAED;
    }
}

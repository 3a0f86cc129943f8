package com.p.launcher.util;

import android.content.Context;
import android.content.res.TypedArray;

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
}

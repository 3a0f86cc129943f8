package com.p.launcher;

import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Build-flavour flags and small helpers shared by the launcher. This build is the P launcher.
 */
public final class Utilities {
    public static final boolean IS_P_LAUNCHER = true;
    public static final boolean IS_O_LAUNCHER = false;
    public static final boolean IS_PARALLAX_LAUNCHER = false;
    public static final boolean IS_RR_LAUNCHER = false;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean ATLEAST_S = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    private Utilities() {
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }
}

package com.p.launcher;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;
import android.util.DisplayMetrics;

import app.launcher.UiUtils;

/**
 * Build-flavour flags and small helpers shared by the launcher. This build is the P launcher.
 */
public final class Utilities {
    public static final boolean IS_P_LAUNCHER = true;
    public static final boolean IS_O_LAUNCHER = false;
    public static final boolean IS_PARALLAX_LAUNCHER = false;
    public static final boolean IS_RR_LAUNCHER = false;
    public static final boolean IS_GS8_LAUNCHER = false;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean ATLEAST_S = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    private Utilities() {
    }

    /**
     * Whether the screen is one of the tall "all-screen" kind (about 18:9 or longer), whose
     * rounded corners and cut-outs want more room at the top.
     */
    public static boolean isAllScreenDevice(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        int shortSide = Math.min(size.x, size.y);
        return shortSide > 0 && Math.max(size.x, size.y) / (float) shortSide >= 1.97f;
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return UiUtils.dpToPx(size, metrics);
    }
}

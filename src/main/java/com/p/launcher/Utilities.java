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
    public static final boolean IS_GN8_LAUNCHER = false;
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

    /** Trims whitespace as the user sees it, the no-break and other Unicode spaces included. */
    public static String trim(CharSequence s) {
        if (s == null) {
            return null;
        }
        return s.toString().replaceAll("^[\\s\\p{Z}]+|[\\s\\p{Z}]+$", "");
    }

    /** Maps a point in ancestor's coordinates into descendant's (scroll and position, no transforms). */
    public static void mapCoordInSelfToDescendant(android.view.View descendant, android.view.View root, int[] coord) {
        android.view.View v = descendant;
        java.util.ArrayList<android.view.View> ancestors = new java.util.ArrayList<>();
        while (v != root && v != null) {
            ancestors.add(v);
            v = (android.view.View) v.getParent();
        }
        for (int i = ancestors.size() - 1; i >= 0; i--) {
            android.view.View child = ancestors.get(i);
            android.view.View parent = (android.view.View) child.getParent();
            coord[0] += parent.getScrollX() - child.getLeft();
            coord[1] += parent.getScrollY() - child.getTop();
        }
    }
}

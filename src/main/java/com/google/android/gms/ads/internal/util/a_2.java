package com.google.android.gms.ads.internal.util;

import android.view.WindowManager;

/**
 * Window helpers merged into one class by the shrinker; the app's own code, not the ads SDK's.
 */
public final class a_2 {

    private a_2() {
    }

    /** Lets the window draw into the display cutout on the short edges (API 28+ callers only). */
    public static void e(WindowManager.LayoutParams attributes) {
        // The field does not exist below API 28, so callers must check the SDK level first.
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}

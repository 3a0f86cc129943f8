package androidx.core.view;

import android.view.WindowInsetsController;

/**
 * Status-bar appearance helpers merged into one class by the shrinker (API 30+ callers only); the
 * app's own code, not the androidx library's.
 */
public final class p_2 {

    private p_2() {
    }

    /** Light icons, for a dark status bar. */
    public static void k(WindowInsetsController controller) {
        // A value of 0 under this mask clears only the light-status-bar flag. Other appearance
        // flags stay as they are.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /** Dark icons, for a light status bar. */
    public static void B(WindowInsetsController controller) {
        // With the value equal to the mask, only that flag is set.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}

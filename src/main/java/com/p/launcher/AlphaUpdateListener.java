package com.p.launcher;

import android.view.View;

/**
 * Keeps a view's visibility in step with its alpha: a see-through view is taken out of the way of
 * touches, and out of the accessibility tree too while accessibility is on.
 */
public class AlphaUpdateListener {
    /**
     * Any alpha below 1% counts as hidden.
     */
    private static final float ALPHA_CUTOFF_THRESHOLD = 0.01f;

    public static void updateVisibility(View view, boolean accessibilityEnabled) {
        int invisibleState = accessibilityEnabled ? View.GONE : View.INVISIBLE;
        if (view.getAlpha() < ALPHA_CUTOFF_THRESHOLD) {
            // Visibility is set only when it differs, so this can be called on every animation
            // frame.
            if (view.getVisibility() != invisibleState) {
                view.setVisibility(invisibleState);
            }
        } else if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}

package com.p.launcher;

import android.animation.AnimatorSet;

/**
 * Animator factory for the launcher's views (the ruler's letter toast).
 */
public final class LauncherAnimUtils {
    private LauncherAnimUtils() {
    }

    /**
     * A new set on every call, so no two callers ever share one set's listeners or timing.
     */
    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }
}

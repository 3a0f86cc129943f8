package com.welrovan.auto.wallpaper.util;

import android.content.Context;
import android.view.View;

/** The auto-wallpaper logo; it tells a listener when its drawing animation reaches a state. */
public class AnimatedMuzeiLogoView extends View {
    public AnimatedMuzeiLogoView(Context context) {
        super(context);
    }

    public interface OnStateChangeListener {
        /**
         * Reports each animation state as the drawing reaches it.
         */
        void onStateChange(int state);
    }
}

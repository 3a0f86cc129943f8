package com.welrovan.sidebar.view;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * The eye-protection overlay as a floating window, used on MIUI 8 below API 25, where the phone
 * overlay needs MIUI's own grant but a toast window does not.
 */
public class EyeCareToggle extends NightModeToggle {
    /**
     * Separate from NightModeToggle's instance, so each class's getInstance returns its own
     * window.
     */
    private static EyeCareToggle sInstance;

    protected EyeCareToggle(Context context) {
        super(context);
    }

    public static EyeCareToggle getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EyeCareToggle(context);
        }
        return sInstance;
    }

    public static EyeCareToggle create(Context context) {
        return getInstance(context);
    }

    @Override
    protected int windowType() {
        // From API 26 on, the parent's application-overlay type is used. Below it, a toast window
        // is used.
        return Build.VERSION.SDK_INT >= 26 ? super.windowType() : WindowManager.LayoutParams.TYPE_TOAST;
    }

    public void build() {
        // Must run before attach, which needs the window manager, container and params set here.
        initViews();
    }

    /** Adds the built window to the screen even while protection is off, so the tint can be seen. */
    public void attach() {
        // The attached flag is shared with hide, so hide can remove the window; a second attach
        // adds nothing.
        if (!attached) {
            windowManager.addView(container, layoutParams);
            attached = true;
        }
    }

    public void refresh() {
        update();
    }
}

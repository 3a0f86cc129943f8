package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.wallpaper.WallpaperUtils;

/**
 * The eye-protection overlay: a full-screen, untouchable window tinted amber by
 * pref_eye_protection_color and dimmed by pref_eye_protection_brightness. One instance serves the
 * whole app, so the settings screen and the sidebar tool switch the same window.
 */
public class NightModeToggle {
    private static NightModeToggle sInstance;

    public final Context context;
    public FrameLayout container;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public boolean attached;
    /** Set by the settings screen when the timing schedule, not the main switch, asks to show. */
    public boolean fromTiming;

    protected NightModeToggle(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static NightModeToggle getInstance(Context context) {
        // The first caller creates the instance; later contexts are ignored.
        if (sInstance == null) {
            sInstance = new NightModeToggle(context);
        }
        return sInstance;
    }

    public static NightModeToggle create(Context context) {
        return getInstance(context);
    }

    /** A filter strength of 0 to 100 percent as an amber tint; 100 stays see-through. */
    public static int toColor(int percent) {
        int clamped = Math.max(0, Math.min(100, percent));
        // Alpha tops out at 180 of 255, so the tint never turns opaque. 50 percent gives alpha 90,
        // and values outside 0 to 100 are clamped.
        return Color.argb(clamped * 180 / 100, 255, 160, 0);
    }

    /** The window type the overlay is added with; apps may only add overlays of this type. */
    protected int windowType() {
        return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    public void initViews() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        container = new FrameLayout(context);
        // The window takes no focus or touches, so input passes through to the apps below.
        // FLAG_DIM_BEHIND with dimAmount darkens the screen behind it.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                windowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                PixelFormat.TRANSLUCENT);
        applyStoredLevels();
    }

    // The settings screen stores the colour as a 0 to 255 level and the dim amount directly.
    private void applyStoredLevels() {
        int level = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_eye_protection_color", 64);
        // The stored default of 64 gives 25 percent, an alpha of 45; 255 gives 100 percent.
        container.setBackgroundColor(toColor((int) (level / 2.55d)));
        layoutParams.dimAmount = PreferenceManager.getDefaultSharedPreferences(context)
                .getFloat("pref_eye_protection_brightness", 0.0f);
    }

    /** Shows the overlay when eye protection is stored as on; callers store the state first. */
    public void show() {
        // Cleared on every show, including one that returns early.
        fromTiming = false;
        if (!WallpaperUtils.isEyeProtectionEnabled(context)) {
            return;
        }
        // The views are built on first use; later calls only reread the stored levels.
        if (container == null || windowManager == null || layoutParams == null) {
            initViews();
        } else {
            applyStoredLevels();
        }
        if (!attached) {
            try {
                windowManager.addView(container, layoutParams);
                // Left false when addView throws, so the next show tries again.
                attached = true;
            } catch (RuntimeException e) {
                // Without the overlay permission the window is refused; the switches ask for it.
                e.printStackTrace();
            }
        }
    }

    public void hide() {
        // Removes the window only if it was added, so calling hide twice does nothing more.
        if (attached && windowManager != null) {
            windowManager.removeView(container);
        }
        // Cleared even with no window manager, so the next show adds the window again.
        attached = false;
    }

    public void enable() {
        show();
    }

    public void disable() {
        hide();
    }

    /** Brings the window in line with the stored on/off state. */
    public void update() {
        if (WallpaperUtils.isEyeProtectionEnabled(context)) {
            show();
        } else {
            hide();
        }
    }
}

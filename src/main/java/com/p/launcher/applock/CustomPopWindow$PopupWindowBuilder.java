/*
 * Records popup options in fields, one setter per option. create() then makes a CustomPopWindow
 * for the activity and content view, copies the dim settings and dismiss listener into it, and
 * applies the focus and outside-touch flags to its PopupWindow. The setters return nothing, so
 * each call is a separate statement, and options set after create() do not affect a window already
 * made.
 */
package com.p.launcher.applock;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Builds a CustomPopWindow step by step, as the app-lock screen configures its menus.
 */
public class CustomPopWindow$PopupWindowBuilder {
    /** How dark the activity behind goes while a dimming popup shows. */
    static final float BG_DARK_ALPHA = 0.7f;

    private final Activity mActivity;
    private View mContentView;
    private boolean mBackgroundDark;
    /**
     * Stays 1 unless setBgDarkAlpha is called. It is passed to the window alongside
     * mBackgroundDark.
     */
    private float mBgDarkAlpha = 1f;
    private boolean mFocusable;
    private boolean mOutsideTouchable;
    private boolean mOutsideTouchableDismiss;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public CustomPopWindow$PopupWindowBuilder(Activity activity) {
        mActivity = activity;
    }

    public void setView(View contentView) {
        mContentView = contentView;
    }

    public void enableBackgroundDark() {
        mBackgroundDark = true;
    }

    public void setBgDarkAlpha() {
        mBgDarkAlpha = BG_DARK_ALPHA;
    }

    public void setFocusable() {
        mFocusable = true;
    }

    public void setOutsideTouchable() {
        mOutsideTouchable = true;
    }

    public void enableOutsideTouchableDissmiss() {
        mOutsideTouchableDismiss = true;
    }

    public void setOnDissmissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public CustomPopWindow create() {
        CustomPopWindow window = new CustomPopWindow(mActivity, mContentView);
        window.mBackgroundDark = mBackgroundDark;
        window.mBgDarkAlpha = mBgDarkAlpha;
        window.mOnDismissListener = mOnDismissListener;
        PopupWindow popup = window.mPopupWindow;
        popup.setFocusable(mFocusable);
        // Outside taps are taken when either option is set, so the dismiss option alone is enough.
        popup.setOutsideTouchable(mOutsideTouchable || mOutsideTouchableDismiss);
        // ColorDrawable(0) is fully transparent, so the added background cannot be seen.
        if (mOutsideTouchableDismiss) {
            // A popup only takes outside taps as a dismiss when it has a background.
            popup.setBackgroundDrawable(new ColorDrawable(0));
        }
        return window;
    }
}

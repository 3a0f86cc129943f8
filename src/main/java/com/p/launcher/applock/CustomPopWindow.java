package com.p.launcher.applock;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The app-lock screen's menus: a PopupWindow around a content view that can dim the activity
 * behind it while shown (made by CustomPopWindow$PopupWindowBuilder).
 */
public class CustomPopWindow {
    final Activity mActivity;
    final PopupWindow mPopupWindow;
    boolean mBackgroundDark;
    /**
     * 1 leaves the window as it is.
     */
    float mBgDarkAlpha = 1f;
    PopupWindow.OnDismissListener mOnDismissListener;

    CustomPopWindow(Activity activity, View contentView) {
        mActivity = activity;
        mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // However the popup goes (a tap outside, back, dissmiss), the dimmed window comes back.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restored before the caller's listener runs.
                setWindowAlpha(1f);
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        // Only dimming popups touch the activity's window; others leave it alone.
        if (!mBackgroundDark) {
            return;
        }
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        // The dim flag is added on every change, also when restoring to 1, and never cleared here.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        // Dimmed before the popup shows.
        setWindowAlpha(mBgDarkAlpha);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dissmiss() {
        // Goes through the dismiss listener, so the dimmed window is restored here too.
        mPopupWindow.dismiss();
    }
}

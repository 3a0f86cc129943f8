package com.p.launcher.applock;

import android.widget.PopupWindow;

/**
 * Dismiss listener of the lock-timing menu. The choice is saved when it is tapped and the popup
 * restores the dimmed window itself, so closing the menu any other way changes nothing.
 */
public class AppLockActivity$4 implements PopupWindow.OnDismissListener {
    /**
     * The window alpha is already restored by CustomPopWindow before this runs.
     */
    @Override
    public void onDismiss() {
    }
}

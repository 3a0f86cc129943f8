package com.p.launcher.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stands in for the behind view of the sliding-menu library the app carried in
 * com.p.launcher.slidingmenu.lib (not served by any registry): the frame that holds the menu,
 * under the sliding content.
 */
public class CustomViewBehind extends FrameLayout {
    // The content shows first, and it covers the menu.
    private boolean mChildrenEnabled = false;

    public CustomViewBehind(Context context) {
        super(context);
    }

    /** While the menu is hidden, its views take no touches (CustomViewAbove$2 switches this by page). */
    public void setChildrenEnabled(boolean enabled) {
        mChildrenEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mChildrenEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mChildrenEnabled;
    }
}

package com.p.launcher.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stands in for the host of the sliding-menu library the app carried in
 * com.p.launcher.slidingmenu.lib (not served by any registry): the menu (behind) lies under the
 * activity's content (above), which slides to the right to show it; a swipe to the left on the
 * shown menu slides the content back.
 */
public class SlidingMenu extends FrameLayout {
    private final CustomViewBehind mViewBehind;
    private final CustomViewAbove mViewAbove;
    private Runnable mOnOpened;
    private Runnable mOnClosed;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    /** menuId names the behind view, so a fragment can be placed in it. */
    public SlidingMenu(Context context, int menuId) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mViewBehind = new CustomViewBehind(context);
        mViewBehind.setId(menuId);
        mViewAbove = new CustomViewAbove(context);
        mViewAbove.setCustomViewBehind(mViewBehind);
        addView(mViewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mViewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the activity's content into the sliding part and takes its place. */
    public void attachToActivity(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.getChildAt(0);
        content.removeView(view);
        mViewAbove.addView(view);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnOpenedListener(Runnable listener) {
        mOnOpened = listener;
    }

    public void setOnClosedListener(Runnable listener) {
        mOnClosed = listener;
    }

    public boolean isMenuShowing() {
        return mViewAbove.getCurrentItem() == 0;
    }

    public void showMenu() {
        if (!isMenuShowing()) {
            mViewAbove.setCurrentItem(0);
            // Runs as the slide begins, as does the closed listener below; the library calls both
            // once the scroll has settled.
            if (mOnOpened != null) {
                mOnOpened.run();
            }
        }
    }

    public void showContent() {
        if (isMenuShowing()) {
            mViewAbove.setCurrentItem(1);
            if (mOnClosed != null) {
                mOnClosed.run();
            }
        }
    }

    // A mostly horizontal swipe to the left on the shown menu closes it; the menu's own list
    // scrolls up and down.
    private boolean swipedToClose(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            return false;
        }
        float dx = ev.getX() - mDownX;
        if (isMenuShowing() && ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx < -mTouchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            showContent();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipedToClose(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        swipedToClose(ev);
        // While the menu shows, a swipe that starts on no card still reaches here.
        return isMenuShowing();
    }
}

package com.p.launcher.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Stands in for the content view of the sliding-menu library the app carried in
 * com.p.launcher.slidingmenu.lib (not served by any registry): it holds the activity's content
 * and slides it aside by pages, 0 showing the menu at the left and 1 the content.
 */
public class CustomViewAbove extends FrameLayout {
    private CustomViewBehind mViewBehind;
    private int mCurItem = 1;
    // No anonymous classes here: the app's own page listener has the name CustomViewAbove$2.
    private final ViewPager.OnPageChangeListener mInternalPageChangeListener = new CustomViewAbove$2(this);

    public CustomViewAbove(Context context) {
        super(context);
    }

    static CustomViewBehind getViewBehind(CustomViewAbove above) {
        return above.mViewBehind;
    }

    public void setCustomViewBehind(CustomViewBehind behind) {
        mViewBehind = behind;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /** Slides to the page; the menu's width is the distance, so the menu shows whole. */
    public void setCurrentItem(int item) {
        if (item == mCurItem) {
            return;
        }
        mCurItem = item;
        animate().translationX(item == 0 ? mViewBehind.getWidth() : 0).setDuration(250);
        mInternalPageChangeListener.onPageSelected(item);
    }
}

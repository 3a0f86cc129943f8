package com.p.launcher;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a view's long-press listener when a finger has rested on the view long enough. The view
 * feeds it its touches, so the press is timed here rather than by the view's own long click.
 */
public class CheckLongPressHelper {
    public final View mView;
    public final View.OnLongClickListener mListener;
    public boolean mHasPerformedLongPress;
    private Runnable mPendingCheckForLongPress;

    public CheckLongPressHelper(View v, View.OnLongClickListener listener) {
        mView = v;
        mListener = listener;
    }

    public void postCheckForLongPress() {
        mHasPerformedLongPress = false;
        // One runnable is made and then reused, so cancelLongPress can find it in the queue and
        // take it off.
        if (mPendingCheckForLongPress == null) {
            mPendingCheckForLongPress = new WorkspaceMultiRunnable(this, 1);
        }
        mView.postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        // Cancelling clears the flag, just as a new press does.
        mHasPerformedLongPress = false;
        if (mPendingCheckForLongPress != null) {
            mView.removeCallbacks(mPendingCheckForLongPress);
        }
    }

    public boolean hasPerformedLongPress() {
        return mHasPerformedLongPress;
    }
}

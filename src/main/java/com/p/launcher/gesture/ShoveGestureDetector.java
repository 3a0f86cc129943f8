package com.p.launcher.gesture;

import android.view.MotionEvent;

/**
 * Follows two fingers pushed up or down the workspace together: their average y when the second
 * one lands and where that average has moved since. The listener hears when the shove starts and
 * when a finger lifts, and judges the distance itself.
 */
public class ShoveGestureDetector {

    /** The listener base of the workspace's shove gesture; override what is needed. */
    public static class SimpleOnShoveGestureListener {
        public void onShoveBegin(ShoveGestureDetector detector) {
        }

        public void onShoveEnd(ShoveGestureDetector detector) {
        }
    }

    private final SimpleOnShoveGestureListener mListener;
    private boolean mInProgress;
    private float mPrevAverageY;
    private float mCurrAverageY;

    public ShoveGestureDetector(SimpleOnShoveGestureListener listener) {
        mListener = listener;
    }

    public float getPrevAverageY() {
        return mPrevAverageY;
    }

    public float getCurrAverageY() {
        return mCurrAverageY;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger landing starts a shove; later fingers are ignored, and
                // the average uses pointers 0 and 1.
                if (!mInProgress && ev.getPointerCount() == 2) {
                    mPrevAverageY = averageY(ev);
                    mCurrAverageY = mPrevAverageY;
                    mInProgress = true;
                    mListener.onShoveBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress && ev.getPointerCount() >= 2) {
                    // Since y grows downwards, a current average below the start means the fingers
                    // moved up.
                    mCurrAverageY = averageY(ev);
                }
                break;
            // Any finger lifting ends the shove; the listener then reads both averages.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mInProgress = false;
                    mListener.onShoveEnd(this);
                }
                break;
        }
        return mInProgress;
    }

    /**
     * The mean of the first two pointers only.
     */
    private static float averageY(MotionEvent ev) {
        return (ev.getY(0) + ev.getY(1)) / 2f;
    }
}

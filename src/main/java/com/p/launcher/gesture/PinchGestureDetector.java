package com.p.launcher.gesture;

import android.view.MotionEvent;

/**
 * Follows two fingers drawn together or apart on the workspace: the distance between the first
 * two fingers when the second one lands, and that distance since. The listener hears when a
 * finger lifts, and judges the change itself, as for the rotate and shove gestures.
 */
public class PinchGestureDetector {

    /** Told when the pinch ends. */
    public interface OnPinchEndListener {
        void onPinchEnd(PinchGestureDetector detector);
    }

    private final OnPinchEndListener mListener;
    private boolean mInProgress;
    private float mPrevSpan;
    private float mCurrSpan;

    public PinchGestureDetector(OnPinchEndListener listener) {
        mListener = listener;
    }

    public float getPrevSpan() {
        return mPrevSpan;
    }

    public float getCurrSpan() {
        return mCurrSpan;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger landing starts a pinch. A third finger changes nothing,
                // and spans use pointers 0 and 1 by index.
                if (!mInProgress && ev.getPointerCount() == 2) {
                    mPrevSpan = span(ev);
                    mCurrSpan = mPrevSpan;
                    mInProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Needs two pointers, since span reads index 1.
                if (mInProgress && ev.getPointerCount() >= 2) {
                    mCurrSpan = span(ev);
                }
                break;
            // Any finger lifting ends the pinch; the listener then reads the start and last spans.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mInProgress = false;
                    mListener.onPinchEnd(this);
                }
                break;
        }
        // Returns whether a pinch is still running after this event.
        return mInProgress;
    }

    private static float span(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
    }
}

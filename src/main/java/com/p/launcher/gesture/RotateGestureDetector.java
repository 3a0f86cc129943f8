package com.p.launcher.gesture;

import android.view.MotionEvent;

/**
 * Follows a two-finger turn on the workspace: the angle of the line between the first two
 * fingers when the second one lands, and where it has turned to since. The listener hears when
 * the turn starts and when a finger lifts, and judges the turn itself.
 */
public class RotateGestureDetector {

    /** The listener base of the workspace's rotate gesture; override what is needed. */
    public static class SimpleOnRotateGestureListener {
        public void onRotateBegin(RotateGestureDetector detector) {
        }

        public void onRotateEnd(RotateGestureDetector detector) {
        }
    }

    private final SimpleOnRotateGestureListener mListener;
    private boolean mInProgress;
    private float mPreDegrees;
    private float mCurDegrees;
    private float mLastAngle;

    public RotateGestureDetector(SimpleOnRotateGestureListener listener) {
        mListener = listener;
    }

    public float getPreDegrees() {
        return mPreDegrees;
    }

    public float getCurDegrees() {
        return mCurDegrees;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!mInProgress && ev.getPointerCount() == 2) {
                    mLastAngle = angle(ev);
                    mPreDegrees = mLastAngle;
                    mCurDegrees = mLastAngle;
                    mInProgress = true;
                    // Start and current angles are equal here, so the turn reads as zero at begin.
                    mListener.onRotateBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mInProgress && ev.getPointerCount() >= 2) {
                    float a = angle(ev);
                    // Summed step by step, so a turn across the +-180 line is not read as a jump.
                    float step = a - mLastAngle;
                    // From 170 to -170 the raw step is -340, taken as +20.
                    if (step > 180) {
                        step -= 360;
                    } else if (step < -180) {
                        step += 360;
                    }
                    // This total can pass beyond ±180 over a long turn; current minus start gives
                    // the whole turn.
                    mCurDegrees += step;
                    mLastAngle = a;
                }
                break;
            // Any finger lifting ends the turn.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mInProgress = false;
                    mListener.onRotateEnd(this);
                }
                break;
        }
        return mInProgress;
    }

    /** Screen y grows downwards, so a growing angle is a clockwise turn. */
    private static float angle(MotionEvent ev) {
        // atan2 gives -180 to 180 for the line from pointer 0 to pointer 1.
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }
}

package com.p.launcher;

import android.os.Handler;
import android.os.Looper;

/**
 * A delay that can be set again or cancelled before it runs, for things that should happen only
 * when a drag rests somewhere (turning the page at the workspace's edge).
 */
public class Alarm implements Runnable {
    /**
     * The listener always runs on the main thread, whichever thread sets the alarm.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAlarmListener mListener;
    private boolean mPending;

    public void setOnAlarmListener(OnAlarmListener listener) {
        mListener = listener;
    }

    public void setAlarm(long millis) {
        // Setting the alarm again drops the earlier run, so only the latest delay counts.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, millis);
        mPending = true;
    }

    public void cancelAlarm() {
        mHandler.removeCallbacks(this);
        mPending = false;
    }

    public boolean alarmPending() {
        return mPending;
    }

    @Override
    public void run() {
        // Cleared before the listener runs, so the listener can set the alarm again and
        // alarmPending stays true.
        mPending = false;
        if (mListener != null) {
            mListener.onAlarm();
        }
    }
}

package com.p.launcher;

/** What an Alarm runs when its time is up. */
public interface OnAlarmListener {
    /**
     * Called when the alarm set with this listener goes off.
     */
    void onAlarm();
}

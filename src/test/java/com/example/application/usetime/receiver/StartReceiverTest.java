/*
 * Sends USER_PRESENT and checks the receiver's effect on "unlock_preferences", where counts are
 * keyed by the day value as a string. The value for today goes up by one. The key for the day that
 * has left the kept window is removed. Other broadcasts write nothing.
 */
package com.example.application.usetime.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import util.DateUtils;

/** The unlock counter, fed by the system's USER_PRESENT broadcast. */
@RunWith(RobolectricTestRunner.class)
public class StartReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return context.getSharedPreferences("unlock_preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void anUnlockIsCountedForTodayAndTheDayOutOfTheWeekIsDropped() {
        long[] days = DateUtils.getGlobalDate();
        // Seeds 4 for the old day and 2 for today. commit() writes synchronously, so the receiver
        // reads these values.
        prefs().edit().putInt("" + days[0], 4).putInt("" + days[1], 2).commit();

        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // A sent broadcast is delivered through the main looper, so idling it runs onReceive.
        ShadowLooper.idleMainLooper();

        // Today's count goes from 2 to 3.
        assertEquals(3, prefs().getInt("" + days[1], 0));
        assertFalse(prefs().contains("" + days[0]));
        // The dropped key lies exactly KEPT_DAYS days of milliseconds before today's key.
        assertEquals(DateUtils.KEPT_DAYS * DateUtils.DAY_MILLIS, days[1] - days[0]);
    }

    @Test
    public void otherBroadcastsAreNotCounted() {
        // onReceive is called directly with SCREEN_ON, and no key is written, neither a count nor
        // a removal.
        new StartReceiver().onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(0, prefs().getAll().size());
    }
}

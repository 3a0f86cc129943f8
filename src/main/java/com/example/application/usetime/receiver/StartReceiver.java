/*
 * Counts device unlocks in the private "unlock_preferences" store. On each ACTION_USER_PRESENT
 * broadcast it adds one to the counter keyed by the second value from DateUtils.getGlobalDate(),
 * and removes the entry keyed by the first value when that entry holds a positive count.
 */
package com.example.application.usetime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import util.DateUtils;

public class StartReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
            SharedPreferences preferences = context.getSharedPreferences("unlock_preferences",Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            // Both keys are the decimal strings of getGlobalDate's first two values; a missing key
            // reads as 0, so the first unlock stores 1.
            String todayUnlockTimes = "" + DateUtils.getGlobalDate()[0];
            String thisDayUnlockTimes = "" + DateUtils.getGlobalDate()[1];
            int todayUnlockNumber = preferences.getInt(todayUnlockTimes, 0);
            int thisDayUnlockNumber = preferences.getInt(thisDayUnlockTimes, 0);
            if (todayUnlockNumber > 0) edit.remove(todayUnlockTimes);
            edit.putInt(thisDayUnlockTimes,thisDayUnlockNumber+1);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so onReceive does not wait for storage.
            edit.apply();
        }
    }
}

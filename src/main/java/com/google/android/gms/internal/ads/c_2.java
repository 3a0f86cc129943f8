package com.google.android.gms.internal.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

/**
 * The sidebar calendar card's permission calls: whether it may read the calendar, and asking for it.
 */
public abstract class c_2 {

    public static int a(Context context) {
        // Gives PERMISSION_GRANTED or PERMISSION_DENIED; this and requestPermissions need API 23.
        return context.checkSelfPermission(Manifest.permission.READ_CALENDAR);
    }

    public static void m(Activity activity, String[] permissions) {
        // No screen waits for the answer: the card reads the calendar again when it is next shown.
        activity.requestPermissions(permissions, 0);
    }
}

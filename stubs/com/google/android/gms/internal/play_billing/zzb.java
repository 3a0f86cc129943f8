// Stands in for the Google Play Billing Library's internals, which aren't served here; shrunk names as
// the app calls them.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.i_2;

/**
 * The library's logging and result helpers.
 */
public final class zzb {

    private zzb() {
    }

    public static void zzj(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzl(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The result a billing screen returned in its intent; an intent without one counts as an error. */
    public static BillingResult zze(Intent intent, String tag) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            zzk(tag, "Got null intent!");
            return new i_2(6);
        }
        return new i_2(extras.getInt("RESPONSE_CODE", 6));
    }
}

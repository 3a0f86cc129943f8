// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zzhe;

/**
 * Sends log events to Play; here they go nowhere.
 */
public final class m0_2 {

    public m0_2(Context context) {
    }

    public void a(zzhe event) {
    }
}

// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

/**
 * Where the client's log entries go.
 */
public interface k0_2 {

    void logEvent(zzga failure);

    void logPurchase(zzge success);
}

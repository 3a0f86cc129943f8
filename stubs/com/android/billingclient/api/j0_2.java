// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

/**
 * Builds the client's log entries.
 */
public final class j0_2 {

    private j0_2() {
    }

    /** A failed request: why, which operation, and the result given. */
    public static zzga a(int reason, int operation, BillingResult result) {
        return new zzga(reason, operation, result.a);
    }

    /** A request that went through. */
    public static zzge c(int operation) {
        return new zzge(operation);
    }
}

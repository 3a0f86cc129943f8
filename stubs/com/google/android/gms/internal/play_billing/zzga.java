// Stands in for the Google Play Billing Library's internals, which aren't served here; shrunk names as
// the app calls them.
package com.google.android.gms.internal.play_billing;

/**
 * Log entry for a request that failed.
 */
public final class zzga {
    public final int reason;
    public final int operation;
    public final int responseCode;

    public zzga(int reason, int operation, int responseCode) {
        this.reason = reason;
        this.operation = operation;
        this.responseCode = responseCode;
    }
}

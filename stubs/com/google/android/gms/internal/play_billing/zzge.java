// Stands in for the Google Play Billing Library's internals, which aren't served here; shrunk names as
// the app calls them.
package com.google.android.gms.internal.play_billing;

/**
 * Log entry for a request that went through.
 */
public final class zzge {
    public final int operation;

    public zzge(int operation) {
        this.operation = operation;
    }
}

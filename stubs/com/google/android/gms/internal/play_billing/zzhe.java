// Stands in for the Google Play Billing Library's internals, which aren't served here; shrunk names as
// the app calls them.
package com.google.android.gms.internal.play_billing;

/**
 * One log event: the client details and one entry.
 */
public final class zzhe {
    public zzgu clientInfo;
    public zzga failure;
    public zzge success;

    /** A new event builder. */
    public static zzhd zzy() {
        return new zzhd();
    }
}

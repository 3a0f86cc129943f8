// Stands in for the Google Play Billing Library's internals, which aren't served here; shrunk names as
// the app calls them.
package com.google.android.gms.internal.play_billing;

/**
 * Builds a log event.
 */
public final class zzhd {
    private final zzhe event = new zzhe();

    public zzhd zzn(zzgu clientInfo) {
        event.clientInfo = clientInfo;
        return this;
    }

    public zzhd zzl(zzga failure) {
        event.failure = failure;
        return this;
    }

    public zzhd zzm(zzge success) {
        event.success = success;
        return this;
    }

    public Object zzf() {
        return event;
    }
}

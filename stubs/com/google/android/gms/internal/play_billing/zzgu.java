// Stands in for the Google Play Billing Library's internals, which aren't served here; shrunk names as
// the app calls them.
package com.google.android.gms.internal.play_billing;

/**
 * The client details attached to every log event.
 */
public final class zzgu {
}

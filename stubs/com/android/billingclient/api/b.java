// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;

/**
 * The client as the acknowledgement timeout sees it: somewhere to log a failed request.
 */
public abstract class b {

    public abstract void k(zzga failure);
}

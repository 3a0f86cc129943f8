// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import android.content.Context;

/**
 * Holds the broadcast receivers the client registers for purchases made outside the app; this
 * client registers none, so the app finds d and e unset.
 */
public final class p0_2 {
    public Context a;
    public Receiver d;
    public Receiver e;

    public static final class Receiver {

        /** Unregisters from the context. */
        public void b(Context context) {
        }
    }
}

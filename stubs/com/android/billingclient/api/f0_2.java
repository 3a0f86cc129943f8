// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

/**
 * An acknowledgement request. A purchase is returned as Play signed it, so there is nothing to
 * change here; the listener is told nothing, as the app's listener expects nothing.
 */
public final class f0_2 implements Callable {

    public f0_2(BillingClientImpl client, AcknowledgePurchaseParams params, Object listener, int kind) {
    }

    @Override
    public Object call() {
        return null;
    }
}

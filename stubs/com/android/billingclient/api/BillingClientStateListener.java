// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

/**
 * Told how setting up the connection to the billing service ended.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult result);
}

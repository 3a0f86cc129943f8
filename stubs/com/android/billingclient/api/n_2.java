// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

/**
 * A subscription offer under its shrunk name: a is the offer token a purchase flow needs.
 */
public class n_2 extends ProductDetails.SubscriptionOfferDetails {
    public String a;
}

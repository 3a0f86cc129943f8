// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

/**
 * Which purchase to acknowledge: a is its token.
 */
public final class AcknowledgePurchaseParams {
    public String a;
}

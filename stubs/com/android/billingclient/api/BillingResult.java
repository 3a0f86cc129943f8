// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

/**
 * The outcome of a billing call; a is the response code (0 is OK).
 */
public class BillingResult {
    public final int a;

    public BillingResult(int responseCode) {
        this.a = responseCode;
    }

    public int getResponseCode() {
        return a;
    }
}

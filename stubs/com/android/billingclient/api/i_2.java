// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

/**
 * BillingResult under its shrunk name: the results the client hands out are of this type, so both
 * names reach the same object.
 */
public class i_2 extends BillingResult {

    public i_2(int responseCode) {
        super(responseCode);
    }
}

// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

/**
 * ProductDetails under its shrunk name.
 */
public class o_2 extends ProductDetails {
}

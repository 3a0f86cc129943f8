// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

/**
 * The parameters of a purchase query, made from the app's builder object (whose source field names
 * the product type); the stand-in client returns recorded purchases whatever the type.
 */
public final class u_2 {
    public final Object a;

    public u_2(Object builder) {
        a = builder;
    }
}

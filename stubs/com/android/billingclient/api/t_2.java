// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

/**
 * One product of a product-details query: a its id, b its type.
 */
public final class t_2 {
    public final String a;
    public final String b;

    public t_2(String productId, String productType) {
        this.a = productId;
        this.b = productType;
    }

    /** The type, which the query takes from its first product. */
    public String a() {
        return b;
    }
}

// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import java.util.List;

/**
 * What a purchase flow is for: product details entries or, on the older path, SKU details.
 */
public final class g {
    public final List a;
    public final List b;

    public g(List productDetailsParams, List skuDetails) {
        this.a = productDetailsParams;
        this.b = skuDetails;
    }
}

// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Told the product details a query found. The app's Java listeners implement the shrunk b, the
 * Prime screen the public onProductDetailsResponse; b hands over to it unless overridden.
 */
public interface p_2 {

    default void b(i_2 result, ArrayList productDetails) {
        onProductDetailsResponse(result, productDetails);
    }

    default void onProductDetailsResponse(BillingResult result, ArrayList productDetails) {
    }
}

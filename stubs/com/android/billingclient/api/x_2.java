// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Told the SKU details a query found. The app's Java listeners implement the shrunk a, the Prime
 * screen the public onSkuDetailsResponse; a hands over to it unless overridden.
 */
public interface x_2 {

    default void a(i_2 result, ArrayList skuDetails) {
        onSkuDetailsResponse(result, skuDetails);
    }

    default void onSkuDetailsResponse(BillingResult result, ArrayList skuDetails) {
    }
}

// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

/**
 * The constants the app reads by their public names.
 */
public abstract class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        /**
         * Only OK here; the library also names the failures, such as BILLING_UNAVAILABLE = 3.
         */
        public static final int OK = 0;

        private BillingResponseCode() {
        }
    }
}

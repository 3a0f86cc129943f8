// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import java.util.List;

/**
 * A product from the store catalog: c its id, d its type, h its subscription offers. This store
 * has no catalog, so none is ever made.
 */
public class ProductDetails {
    public String c;
    public String d;
    public List<SubscriptionOfferDetails> h;

    public String getProductId() {
        return c;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return h;
    }

    public static class SubscriptionOfferDetails {
        public PricingPhases pricingPhases;

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        public List<PricingPhase> pricingPhaseList;

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        public String formattedPrice;

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}

package builders;

import com.android.billingclient.api.o_2;

/**
 * One entry of a purchase flow: the product to buy and, for a subscription, the offer (its
 * token) the user takes. build() checks the entry and hands it to the flow parameters.
 */
public final class PurchaseParamsBuilder {
    /** The purchase tasks pass 1, one product per flow. */
    public final int kind;
    public o_2 productDetails;
    /**
     * Set directly, with no setter; build() requires it only for subscriptions.
     */
    public String offerToken;

    public PurchaseParamsBuilder(int kind) {
        this.kind = kind;
    }

    public PurchaseParamsBuilder setProductDetails(o_2 productDetails) {
        this.productDetails = productDetails;
        return this;
    }

    /**
     * Returns the same builder once checked. Only product details of type "subs" need an offer
     * token; any other type passes without one.
     */
    public PurchaseParamsBuilder build() {
        if (productDetails == null) {
            throw new IllegalArgumentException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        // Play sells a subscription only through one of its offers.
        if ("subs".equals(productDetails.d) && offerToken == null) {
            throw new IllegalArgumentException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        return this;
    }
}

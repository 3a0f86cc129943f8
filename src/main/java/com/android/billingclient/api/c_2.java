package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * What the Prime screen's purchase tasks fill in before launching a purchase flow: the product
 * details entries of the chosen plan (a), or its SKU details on the older path (b). f() checks
 * them and gives the flow's parameters.
 */
public final class c_2 {
    public ArrayList a;
    public ArrayList b;

    public c_2() {
    }

    public g f() {
        boolean noProducts = a == null || a.isEmpty();
        boolean noSkus = b == null || b.isEmpty();
        // A flow buys one plan, named one way or the other.
        if (noProducts && noSkus) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (!noProducts && !noSkus) {
            throw new IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.");
        }
        return new g(noProducts ? new ArrayList() : new ArrayList(a), noSkus ? new ArrayList() : new ArrayList(b));
    }
}

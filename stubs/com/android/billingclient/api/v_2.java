// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import org.json.JSONException;

/**
 * SkuDetails under its shrunk name; a() is its SKU.
 */
public class v_2 extends SkuDetails {

    public v_2(String json) throws JSONException {
        super(json);
    }

    public String a() {
        return getSku();
    }
}

// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import java.util.List;

/**
 * A purchase as the Prime screen reads it: a() lists the product ids it covers.
 */
public abstract class q_2 {

    public abstract List<String> a();
}

// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import java.util.List;

/**
 * Which SKUs to look up (a) and of which type (b).
 */
public final class w_2 {
    public List a;
    public String b;
}

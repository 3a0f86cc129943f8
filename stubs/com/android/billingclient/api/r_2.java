// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import java.util.List;

/**
 * Told the purchases a query found.
 */
public interface r_2 {

    void c(i_2 result, List purchases);
}

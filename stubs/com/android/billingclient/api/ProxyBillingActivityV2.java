// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

/**
 * The library's screen for dialogs shown over the app; c is told how the dialog ended.
 */
public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver c;
}

// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The connection to the Play Store's billing service that the app binds; it marks the client
 * connected and reports setup to c, unless the app has cleared c (under a) when closing.
 */
public final class i0_2 implements ServiceConnection {
    public final Object a = new Object();
    /** Set when the app closed the client; later connection events are ignored. */
    public boolean b;
    public BillingClientStateListener c;
    private final BillingClientImpl client;

    public i0_2(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BillingClientStateListener listener;
        synchronized (a) {
            if (b) {
                return;
            }
            client.g = service;
            client.a = 2;
            client.n = true;
            listener = c;
        }
        if (listener != null) {
            listener.onBillingSetupFinished(l0.k);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (a) {
            client.g = null;
            client.a = 0;
        }
    }
}

/*
 * Tracks connectivity through the connectivity-change system broadcast: register attaches
 * connectivityReceiver with that filter, unregister detaches it, and isConnected reports the
 * connected flag.
 */
package app.launcher;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.billing.ActionReceiver;

public final class BroadcastConnectionWatcher extends ConnectionWatcher {
    /**
     * Starts true, so isConnected reports a connection until something sets it false.
     */
    public boolean connected = true;
    public final ActionReceiver connectivityReceiver = new ActionReceiver(this, 6);

    public BroadcastConnectionWatcher() {
        super(0);
    }

    @Override
    public final boolean isConnected() {
        return this.connected;
    }

    @Override
    public final void register(Context context) {
        context.getApplicationContext();
        try {
            ContextCompat.registerReceiver(context, this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void unregister(Context context) {
        context.getApplicationContext();
        // Unregistering a receiver that isn't registered throws IllegalArgumentException; it is
        // caught and printed here, so it never reaches the caller.
        try {
            context.unregisterReceiver(this.connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

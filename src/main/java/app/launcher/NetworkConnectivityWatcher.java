/*
 * Tracks connectivity by registering NetworkChangeCallback with ConnectivityManager. The callback
 * fills activeNetworks and networkTypes, and isConnected is true while at least one network is
 * recorded. register must come before any callback, because the callback reads
 * connectivityManager.
 */
package app.launcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import java.util.HashMap;
import java.util.HashSet;

public final class NetworkConnectivityWatcher extends ConnectionWatcher {
    public final NetworkChangeCallback networkCallback = new NetworkChangeCallback(this);
    /**
     * Maps a network's string form to "mobile" or "wifi"; networks on other transports have no
     * entry.
     */
    public final HashMap networkTypes = new HashMap<>();
    public final HashSet activeNetworks = new HashSet<>();
    public ConnectivityManager connectivityManager;

    public NetworkConnectivityWatcher() {
        super(0);
    }

    @Override
    public final boolean isConnected() {
        return this.activeNetworks.size() > 0;
    }

    @Override
    public final void register(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        this.connectivityManager = connectivityManager;
        if (connectivityManager != null) {
            // A request built from the Builder defaults, with no transport restriction, so both
            // cellular and Wi-Fi networks reach the callback.
            NetworkRequest build = new NetworkRequest.Builder().build();
            try {
                // Registration errors, such as registering the same callback twice, are swallowed
                // silently.
                this.connectivityManager.registerNetworkCallback(build, this.networkCallback);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void unregister(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        this.connectivityManager = connectivityManager;
        if (connectivityManager != null) {
            try {
                // Unregistering a callback that isn't registered throws IllegalArgumentException,
                // which is swallowed, so unregister without a prior register does nothing.
                this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
            } catch (Exception ignored) {
            }
        }
    }
}

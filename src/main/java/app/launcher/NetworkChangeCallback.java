/*
 * Keeps a NetworkConnectivityWatcher's state in step with the system. onAvailable adds the
 * network's string form to activeNetworks and, when info and capabilities exist, records "mobile"
 * or "wifi" in networkTypes; onLost removes both entries. After either change, every non-null
 * ChangeListener in the watcher's events list is called. The watcher's connectivityManager must
 * already be set, and its register sets it before registering this callback.
 */
package app.launcher;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import java.util.Objects;

import java.util.ArrayList;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkConnectivityWatcher watcher;

    public NetworkChangeCallback(NetworkConnectivityWatcher networkConnectivityWatcher) {
        this.watcher = networkConnectivityWatcher;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        // The key is network.toString(), the same string onLost removes; the set ignores a
        // repeated report of the same network.
        this.watcher.activeNetworks.add(network.toString());
        NetworkInfo networkInfo = this.watcher.connectivityManager.getNetworkInfo(network);
        NetworkCapabilities networkCapabilities = this.watcher.connectivityManager.getNetworkCapabilities(network);
        if (networkInfo != null && networkCapabilities != null) {
            try {
                // Transport 0 is cellular and 1 is Wi-Fi. A network with neither, or with null
                // info or capabilities, still counts as active but gets no type entry.
                if (networkCapabilities.hasTransport(0)) {
                    this.watcher.networkTypes.put(network.toString(), "mobile");
                } else if (networkCapabilities.hasTransport(1)) {
                    this.watcher.networkTypes.put(network.toString(), "wifi");
                }
                networkCapabilities.hasTransport(0);
                networkCapabilities.hasTransport(1);
                network.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // events is cast to ArrayList, so this works only for watchers built with a mode other
        // than 1. Listeners run on whatever thread ConnectivityManager delivers callbacks on.
        for (int i = 0; i < ((ArrayList) this.watcher.events).size(); i++) {
            ChangeListener changeListener = (ChangeListener) ((ArrayList) this.watcher.events).get(i);
            if (changeListener != null) {
                changeListener.onChange();
            }
        }
    }

    @Override
    public final void onLost(Network network) {
        super.onLost(network);
        try {
            NetworkInfo networkInfo = this.watcher.connectivityManager.getNetworkInfo(network);
            // Both entries go, so isConnected turns false once the last network is lost.
            this.watcher.activeNetworks.remove(network.toString());
            this.watcher.networkTypes.remove(network.toString());
            network.toString();
            Objects.toString(networkInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < ((ArrayList) this.watcher.events).size(); i++) {
            ChangeListener changeListener = (ChangeListener) ((ArrayList) this.watcher.events).get(i);
            if (changeListener != null) {
                changeListener.onChange();
            }
        }
    }
}

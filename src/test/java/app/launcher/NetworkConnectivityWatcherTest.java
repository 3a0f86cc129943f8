/*
 * Registers a NetworkConnectivityWatcher on the application context and takes the callback it
 * handed to the shadowed ConnectivityManager. It then calls onAvailable and onLost on that
 * callback directly. The test checks that isConnected follows each call and that the listener put
 * in events runs once per change.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The system's network callbacks turn the watcher connected and back, telling its listeners. */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectivityWatcherTest {

    @Test
    public void availableThenLostNetworkTogglesConnected() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkConnectivityWatcher watcher = new NetworkConnectivityWatcher();
        AtomicInteger changes = new AtomicInteger();
        ((ArrayList) watcher.events).add((ChangeListener) changes::incrementAndGet);
        watcher.register(context);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This takes the first callback the shadow recorded; register must have run first, or the
        // iterator has nothing to give.
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        Network network = ShadowNetwork.newInstance(7);

        callback.onAvailable(network);
        assertTrue(watcher.isConnected());
        callback.onLost(network);
        assertFalse(watcher.isConnected());
        assertEquals(2, changes.get());
    }
}

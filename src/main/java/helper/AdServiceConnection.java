package helper;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Connection to Play services' advertising id service that a worker thread can wait on.
 */
public final class AdServiceConnection implements ServiceConnection {
    /**
     * Capacity one: a second connection's binder is dropped by offer instead of blocking the main
     * thread.
     */
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
    private boolean used;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /** Blocks until the service is connected, at most 10 s; a connection gives its binder once. */
    public IBinder awaitBinder() throws IOException, InterruptedException {
        if (used) {
            throw new IllegalStateException("Cannot call awaitBinder twice");
        }
        used = true;
        IBinder binder = binders.poll(10, TimeUnit.SECONDS);
        if (binder == null) {
            // A timeout is reported as IOException, like other failures to reach the service.
            throw new IOException("Timed out waiting for the service connection");
        }
        return binder;
    }
}

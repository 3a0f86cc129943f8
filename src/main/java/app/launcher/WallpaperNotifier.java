/*
 * Keeps a process-wide set of weakly held wallpaper listeners, plus one main-looper handler and
 * one receiver for the wallpaper-changed broadcast. The first register call with a non-null
 * context creates all three. Below API 33 that call also queues a background task built from the
 * context; later calls only add listeners.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public abstract class WallpaperNotifier {

    public static final HashSet<WeakReference<WallpaperListener>> listeners = new HashSet<>();

    public static SystemChangeReceiver receiver;
    public static Handler handler;

    public static void register(final Context context, final WallpaperListener listener) {
        if (context == null) return;
        if (receiver == null) {
            handler = new Handler(Looper.getMainLooper());
            // Mode 1 selects the receiver's wallpaper path. Registration errors are swallowed and
            // receiver stays set, so no retry follows.
            receiver = new SystemChangeReceiver(1);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
            try {
                ContextCompat.registerReceiver(context.getApplicationContext(), receiver, filter, ContextCompat.RECEIVER_EXPORTED);
            } catch (Throwable ignored) {}
            if (!UiUtils.isApi33) {
                TaskExecutor.execute(new androidx.appcompat.app.a_2(context, 3));
            }
        }
        Objects.toString(listener);
        synchronized (listeners) {
            // WeakReference compares by identity, so registering the same listener twice adds two
            // entries.
            listeners.add(new WeakReference<>(listener));
        }
    }

    public static void unregister(final WallpaperListener listener) {
        Objects.toString(listener);
        synchronized (listeners) {
            for (WeakReference<WallpaperListener> ref : listeners) {
                // Removes only the first identity match per call; breaking right after the removal
                // keeps the for-each loop from touching the changed set.
                if (ref.get() == listener) {
                    listeners.remove(ref);
                    break;
                }
            }
        }
    }
}

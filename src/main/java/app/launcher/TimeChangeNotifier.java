/*
 * Keeps a process-wide list of weakly held time listeners and one shared receiver for time-set,
 * date, time-zone and minute-tick broadcasts. The first register call with a non-null context
 * creates the main-looper handler and the receiver, and registers the receiver on the application
 * context; later calls only update the list. A listener referenced nowhere else stops getting
 * callbacks once it is collected, and unregister leaves the receiver registered.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.util.CollectionUtils;

import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TimeChangeNotifier {

    public static final ArrayList<WeakReference<TimeChangeListener>> listeners = new ArrayList<>();

    public static SystemChangeReceiver receiver;
    public static Handler handler;
    public static boolean registered;

    public static void register(final Context context, final TimeChangeListener listener) {
        if (context == null) return;
        if (receiver == null) {
            handler = new Handler(Looper.getMainLooper());
            if (receiver == null) {
                final Context app = context.getApplicationContext();
                receiver = new SystemChangeReceiver(0);
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_DATE_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                filter.addAction(Intent.ACTION_TIME_TICK);
                try {
                    // A failure is only printed; receiver stays set, so later calls do not retry
                    // the registration.
                    ContextCompat.registerReceiver(app, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Objects.toString(listener);
        final ArrayList<WeakReference<TimeChangeListener>> a = listeners;
        synchronized (a) {
            // Entries matched by the predicate for this listener are dropped before the new
            // reference is appended.
            a.removeIf(new WeakRefNullOrEqualPredicate(listener));
            a.add(new WeakReference<>(listener));
        }
        if (!registered) registered = true;
    }

    public static void unregister(final TimeChangeListener listener) {
        Objects.toString(listener);
        final ArrayList<WeakReference<TimeChangeListener>> a = listeners;
        synchronized (a) {
            a.removeIf(new WeakRefEqualsPredicate(listener));
        }
        // The flag falls to false only when no entry is left, so cleared references still in the
        // list keep it true.
        if (CollectionUtils.isEmpty(a)) registered = false;
    }
}

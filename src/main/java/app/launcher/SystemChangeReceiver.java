/*
 * Receives system broadcasts and passes each one to the live listeners of one notifier, posting
 * one callback per listener on that notifier's main-looper handler. The mode set at construction
 * picks the time path or the wallpaper path, and each notifier creates its receiver with its own
 * mode. Listeners whose weak references have been cleared are skipped but left in the collection.
 */
package app.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class SystemChangeReceiver extends BroadcastReceiver {

    // 0: time and date broadcasts, anything else: wallpaper broadcasts.
    public final int mode;

    public SystemChangeReceiver(final int mode) {
        this.mode = mode;
    }

    @Override public void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                String action = intent.getAction();
                // Loops over a copy, so changes made to the list while the loop runs do not affect
                // this pass.
                for (WeakReference<TimeChangeListener> ref : new ArrayList<>(TimeChangeNotifier.listeners)) {
                    TimeChangeListener l = ref.get();
                    if (l != null) {
                        l.toString();
                        intent.getAction();
                        // A date change, a minute tick, and time or time zone changes each post
                        // their own callback. Callbacks run on the main-looper handler, not on the
                        // receiver's thread.
                        if (TextUtils.equals(action, Intent.ACTION_DATE_CHANGED)) {
                            TimeChangeNotifier.handler.post(new androidx.appcompat.widget.c_2(l, 29));
                        } else if (TextUtils.equals(action, Intent.ACTION_TIME_TICK)) {
                            TimeChangeNotifier.handler.post(new androidx.constraintlayout.helper.widget.a_2(l, 26));
                        } else {
                            // The time-set and time-zone actions are the filter's other two
                            // actions, so both land here and share one callback.
                            TimeChangeNotifier.handler.post(new androidx.constraintlayout.helper.widget.a_2(l, 24));
                        }
                    }
                }
                break;
            default:
                // Below API 33, each wallpaper broadcast also queues a background task built from
                // the context.
                if (!UiUtils.isApi33) {
                    TaskExecutor.execute(new androidx.appcompat.app.b(context, 2));
                }
                // Iterates under the set's lock, which register and unregister also take. The loop
                // body does little besides posting, so the lock is held only briefly.
                synchronized (WallpaperNotifier.listeners) {
                    Iterator<WeakReference<WallpaperListener>> itr = WallpaperNotifier.listeners.iterator();
                    while (itr.hasNext()) {
                        WeakReference<WallpaperListener> ref = itr.next();
                        WallpaperListener l = ref.get();
                        if (l != null) {
                            l.toString();
                            intent.getAction();
                            WallpaperNotifier.handler.post(new androidx.constraintlayout.helper.widget.a_2(l, 25));
                        }
                    }
                }
                break;
        }
    }
}

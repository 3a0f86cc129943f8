/*
 * Base for connection watchers: subclasses supply isConnected, register and unregister, and the
 * constructor's mode picks the events collection, a deque of capacity 20 for mode 1 and a list for
 * any other mode.
 */
package app.launcher;

import android.content.Context;

import chars.CharTable;
import event.QueuedEvent;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;

public abstract class ConnectionWatcher {
    public final AbstractCollection events;

    public abstract boolean isConnected();

    public abstract void register(Context context);

    public abstract void unregister(Context context);

    public ConnectionWatcher(int mode) {
        switch (mode) {
            case 1: {
                // reading the field makes sure CharTable is initialized
                char[] chars = CharTable.CHARS;
                this.events = new ArrayDeque(20);
                return;
            }
            default:
                this.events = new ArrayList();
                return;
        }
    }

    /**
     * Works only when built with mode 1, since the cast to ArrayDeque throws ClassCastException on
     * the list; once 20 events are queued, further ones are dropped.
     */
    public void enqueue(QueuedEvent event) {
        ArrayDeque queue = (ArrayDeque) this.events;
        if (queue.size() < 20) {
            queue.offer(event);
        }
    }
}

/*
 * Runs the action chosen by type; only type 0 does any work, and every other type returns without
 * doing anything.
 */
package com.p.launcher.widget.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.Utilities;
import com.gallerio.compat.WidgetOrderComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Runnable that picks its work by type: 0 refreshes a widget list and its RecyclerView.
 */
public final class WidgetUpdater implements Runnable {
    public final int type;
    /**
     * The four Object fields are cast in run to whatever the chosen case needs; for type 0 they
     * are the list, the new data, a RecyclerView and a view to hide.
     */
    public final Object listener;
    public final Object target;
    public final Object data;
    public final Object extra;

    public WidgetUpdater(Object target, Object data, Object listener, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.listener = listener;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                ArrayList widgets = ((ArrayList) target);
                widgets.clear();
                widgets.addAll((ArrayList) data);
                // Sorting happens only when the build flag is set, after the list has been fully
                // replaced.
                if (Utilities.IS_RR_LAUNCHER) {
                    Collections.sort(widgets, new WidgetOrderComparator(1));
                }
                RecyclerView recyclerView = (RecyclerView) listener;
                // A detached RecyclerView gets no notify and the extra view stays visible, but the
                // list contents are still replaced.
                if (recyclerView.isAttachedToWindow()) {
                    ((View) (extra)).setVisibility(View.GONE);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            break;
            default:
                break;
        }
    }
}

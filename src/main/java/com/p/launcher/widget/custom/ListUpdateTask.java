/*
 * Runnable that, in mode 0, copies a source list into a target list and, once the RecyclerView is
 * attached to a window, hides a given view and refreshes the adapter; every other mode does
 * nothing. The fields are untyped and cast in run, so callers must pass an ArrayList, an
 * ArrayList, a RecyclerView and a View, in that order.
 */
package com.p.launcher.widget.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ListUpdateTask implements Runnable {

    public final int mMode;

    public final Object target;
    public final Object source;
    public final Object container;
    public final Object view;

    public ListUpdateTask(Object target, Object source, Object container, Object view, int i) {
        this.mMode = i;
        this.target = target;
        this.source = source;
        this.container = container;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mMode) {
            case 0:
                ArrayList originList = (ArrayList) target;
                // Clearing before addAll means that passing the same list as target and source
                // empties it.
                originList.clear();
                originList.addAll((ArrayList) source);
                RecyclerView recyclerView = (RecyclerView) this.container;
                if (recyclerView.isAttachedToWindow()) {
                    ((View) this.view).setVisibility(View.GONE);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            default:
                return;
        }
    }
}

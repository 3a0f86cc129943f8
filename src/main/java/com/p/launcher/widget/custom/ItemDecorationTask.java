/*
 * Runnable that adds one item decoration, built over the given items, to a RecyclerView. Mode 0
 * adds ComposeItemDecoration, and any other mode adds the WidgetItemDecoration nested in
 * ParallaxWeatherWidgetBottomDialogFragment.
 */
package com.p.launcher.widget.custom;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ItemDecorationTask implements Runnable {

    public final int mMode;

    public final RecyclerView recyclerView;
    public final ArrayList items;

    public ItemDecorationTask(RecyclerView recyclerView, ArrayList items, int i) {
        this.mMode = i;
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.mMode) {
            case 0:

                recyclerView.addItemDecoration(new ComposeItemDecoration(items));
                return;
            // Every non-zero mode takes this branch, not only 1.
            default:

                recyclerView.addItemDecoration(new ParallaxWeatherWidgetBottomDialogFragment.WidgetItemDecoration(items));
                return;
        }
    }
}

/*
 * Runnable that shows a holder's "more" view only for the last wallpaper item of the adapter's
 * widget and hides it on every other item. With five items, position 4 shows it and positions 0 to
 * 3 hide it.
 */
package com.p.launcher.widget.custom;

import android.view.View;

public final class ParallaxHolderVisibilityTask implements Runnable {

    public final ParallaxWallpaperDisplayWidgetView.Adapter adapter;
    public final ParallaxWallpaperDisplayWidgetView.Holder holder;
    public final int position;

    public ParallaxHolderVisibilityTask(ParallaxWallpaperDisplayWidgetView.Adapter adapter, ParallaxWallpaperDisplayWidgetView.Holder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        // getClass() throws a NullPointerException when adapter is null, before any view is
        // changed.
        adapter.getClass();
        ParallaxWallpaperDisplayWidgetView.Holder.getMore(holder).setVisibility(position == ParallaxWallpaperDisplayWidgetView.getWallpaperItems(adapter.widget).size() - 1 ? View.VISIBLE : View.GONE);
    }
}

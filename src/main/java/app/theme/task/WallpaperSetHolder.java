/*
 * Wraps a WallpaperSetActivity so that WallpaperProgressRunnable can reach its progress bar.
 */
package app.theme.task;

import com.welrovan.theme.store.WallpaperSetActivity;

/**
 * 持有 WallpaperSetActivity 的引用
 */
public final class WallpaperSetHolder {

    public final WallpaperSetActivity activity;

    public WallpaperSetHolder(WallpaperSetActivity activity) {
        this.activity = activity;
    }
}

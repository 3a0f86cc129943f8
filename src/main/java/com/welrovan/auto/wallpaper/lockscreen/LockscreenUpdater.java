package com.welrovan.auto.wallpaper.lockscreen;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;

import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.sync.DownloadArtworkTask;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sets each new artwork as the lock screen wallpaper while the auto wallpaper runs.
 */
public class LockscreenUpdater {
    public final Context context;
    private final LockscreenUpdater$1 observer;

    public LockscreenUpdater(Context context) {
        this.context = context.getApplicationContext();
        // No handler: changes arrive on the notifying thread, which is never the main one, and the
        // observer reads the database.
        this.observer = new LockscreenUpdater$1(this, null);
    }

    public void start() {
        context.getContentResolver().registerContentObserver(Artwork.CONTENT_URI, true, observer);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    /** Called with DownloadArtworkTask.lock held; returns whether the lock screen was set. */
    static boolean updateLockscreenWallpaper(LockscreenUpdater updater, Context context) {
        // Before Android 7 the lock screen shows the home wallpaper and cannot be set on its own.
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        // The stream lets WallpaperManager scale the photo rather than hold it whole in memory.
        try (InputStream in = new FileInputStream(DownloadArtworkTask.getArtworkFile(context))) {
            return WallpaperManager.getInstance(context).setStream(in, null, true, WallpaperManager.FLAG_LOCK) != 0;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }
}

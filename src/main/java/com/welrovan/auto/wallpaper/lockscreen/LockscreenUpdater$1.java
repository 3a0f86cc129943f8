/*
 * Watches a content uri and, when the current artwork changes, updates the lockscreen wallpaper
 * for it. On each change it loads the current artwork from the database and compares it with the
 * id, image uri and token saved in shared preferences after the last successful update. Only
 * artwork matching none of these is applied. On success the three values are saved and a
 * WallpaperSetSucEvent is posted.
 */
package com.welrovan.auto.wallpaper.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.welrovan.auto.wallpaper.event.WallpaperSetSucEvent;
import com.welrovan.auto.wallpaper.room.ArtworkSource;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.auto.wallpaper.sync.DownloadArtworkTask;

import eventbus.EventBus;

class LockscreenUpdater$1 extends ContentObserver {
    public final LockscreenUpdater updater;

    public LockscreenUpdater$1(LockscreenUpdater updater, Handler handler) {
        super(handler);
        this.updater = updater;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        Context appContext = this.updater.context;
        appContext.getContentResolver();
        ArtworkSource currentArtwork = MuzeiDatabase.getInstance(appContext).artworkDao().getCurrentArtwork();
        if (currentArtwork != null) {
            SharedPreferences defaultPrefs = Prefs.getPreferences(appContext);
            long index = currentArtwork.artwork.id;
            // -1 is the default when nothing has been saved yet, so a fresh install proceeds with
            // any real id.
            long readId = defaultPrefs.getLong("last_read_notification_artwork_id", -1);
            Uri imageUri = currentArtwork.artwork.imageUri;
            String imageUriStr = imageUri != null ? imageUri.toString() : null;
            String readUriStr = defaultPrefs.getString("last_read_notification_artwork_image_uri", null);
            String sourceArtworkToken = currentArtwork.artwork.token;
            String readToken = defaultPrefs.getString("last_read_notification_artwork_token", null);
            // Skip artwork that was already handled, matched by id, image uri or token
            if (readId != index && ((TextUtils.isEmpty(readUriStr) || TextUtils.isEmpty(imageUriStr) || !TextUtils.equals(readUriStr, imageUriStr)) && (TextUtils.isEmpty(readToken) || TextUtils.isEmpty(sourceArtworkToken) || !TextUtils.equals(readToken, sourceArtworkToken)))) {
                // Holding the download task's lock keeps the lockscreen update and the saved
                // values from interleaving with an artwork download.
                synchronized (DownloadArtworkTask.lock) {
                    // The saved values change only if the update reports success, so a failed
                    // update is retried on the next change.
                    if (LockscreenUpdater.updateLockscreenWallpaper(this.updater, appContext)) {
                        if (currentArtwork.artwork != null) {
                            SharedPreferences.Editor editor = defaultPrefs.edit().putLong("last_read_notification_artwork_id", currentArtwork.artwork.id);
                            Uri sourceArtworkUri = currentArtwork.artwork.imageUri;
                            // commit writes synchronously, so the saved values are stored before
                            // the event is posted.
                            editor.putString("last_read_notification_artwork_image_uri", sourceArtworkUri != null ? sourceArtworkUri.toString() : null).putString("last_read_notification_artwork_token", currentArtwork.artwork.token).commit();
                        }
                        EventBus.getDefault().post(new WallpaperSetSucEvent());
                    }
                }
            }
        }
    }
}

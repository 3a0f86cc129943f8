package com.welrovan.auto.wallpaper.featuredart;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The auto wallpaper's featured-art source; it tells the user when the next picture comes
 * (androidx.profileinstaller.e kind 21). Nothing binds to it.
 */
public class FeaturedArtSource extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so any attempt to bind receives no binder.
        return null;
    }
}

/*
 * Hosts a libGDX live wallpaper built around a WallpaperCore. onCreate sizes the core from the
 * screen width and registers a non-exported receiver for wave wallpaper change broadcasts, and
 * onDestroy unregisters it. onCreateApplication hands that same core to libGDX, so it relies on
 * onCreate having built it.
 */
package com.welrovan.theme.store.livewallpaper.wave;

import app.wallpaper2.WallpaperEventReceiver;

import android.content.IntentFilter;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import wallpaper.WallpaperCore;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class WaveLiveWallpaperService extends AndroidLiveWallpaperService {

    public WallpaperCore core;

    @Override
    public void onCreate() {
        super.onCreate();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        int compensate = 1;
        // Screens wider than 1080 px get factor 2: a width of 1440 gives 2, while exactly 1080
        // keeps 1.
        if (w > 1080) compensate = 2;

        core = new WallpaperCore(this, compensate);
        WallpaperEventReceiver eventReceiver = new WallpaperEventReceiver(core, 1);
        // Stored on the core so onDestroy can find and unregister it.
        core.receiver = eventReceiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_change_wave_wallpaper");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(core.context, eventReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (core.receiver != null) {
            core.context.unregisterReceiver(core.receiver);
        }
    }

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(core, config);
    }
}

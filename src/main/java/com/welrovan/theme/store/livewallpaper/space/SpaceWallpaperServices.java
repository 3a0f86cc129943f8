/*
 * Runs a libGDX live wallpaper: when the service creates its application, it configures the
 * backend and starts WallpaperGame, passing this service.
 */
package com.welrovan.theme.store.livewallpaper.space;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import app.live.WallpaperGame;

public class SpaceWallpaperServices extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useCompass = true;
        config.disableAudio = true;
        config.useRotationVectorSensor = false;
        // Touch input is off by default for libGDX live wallpapers, so it is enabled here.
        config.getTouchEventsForLiveWallpaper = true;

        this.initialize(new WallpaperGame(this), config);
    }
}

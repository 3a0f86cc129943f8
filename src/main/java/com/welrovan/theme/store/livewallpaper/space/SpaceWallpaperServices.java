package com.welrovan.theme.store.livewallpaper.space;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import app.live.WallpaperGame;

/**
 * Live wallpaper service that hands a WallpaperGame to the libGDX backend with a custom
 * configuration.
 */
public class SpaceWallpaperServices extends AndroidLiveWallpaperService {

    @Override
    public void c() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.c = true;
        config.f = true;
        config.d = false;
        config.g = true;

        this.b(new WallpaperGame(this), config);
    }
}

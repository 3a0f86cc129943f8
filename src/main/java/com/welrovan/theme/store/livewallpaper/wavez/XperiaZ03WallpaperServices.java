/*
 * Launches the libGDX wave wallpaper without compass input. The path read from this service's
 * preference key is wrapped in a ResultCallback and handed to WaveWallpaper.
 */
package com.welrovan.theme.store.livewallpaper.wavez;

import wave.ResultCallback;
import wave.WaveWallpaper;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class XperiaZ03WallpaperServices  extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useCompass = false;
        // A missing preference yields an empty path rather than null.
        String localWallpaperPath = getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", MODE_MULTI_PROCESS).getString("xpzria03_wallpaper_background_path", "");

        ResultCallback callback = new ResultCallback(0, localWallpaperPath,"3");
        WaveWallpaper applicationAdapter = new WaveWallpaper(this, callback);
        initialize(applicationAdapter, config);
    }
}

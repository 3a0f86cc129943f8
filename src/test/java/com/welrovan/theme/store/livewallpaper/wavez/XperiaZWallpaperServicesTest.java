/*
 * Checks that each of the three bubble wallpaper services reads its own background path setting
 * and carries its own colour key. The three paths are set to different folders. The show helper
 * then binds, shows and tears down each service in turn and returns what its WaveWallpaper
 * settings held. A service that read another's setting would return the wrong folder.
 */
package com.welrovan.theme.store.livewallpaper.wavez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.welrovan.theme.store.livewallpaper.LiveWallpapers;
import com.welrovan.theme.store.livewallpaper.ShadowGLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import wallpaper.WallpaperUtils;
import wave.WaveWallpaper;

@RunWith(RobolectricTestRunner.class)
public class XperiaZWallpaperServicesTest {

    /** Binds the wallpaper, shows it, and returns the picture and tint its bubbles were given. */
    private static String[] show(Class<? extends AndroidLiveWallpaperService> wallpaper) {
        // Each call binds a fresh service for the given class, so the three services never run at
        // the same time.
        ServiceController<? extends AndroidLiveWallpaperService> service = LiveWallpapers.bind(wallpaper);
        WallpaperService.Engine engine = LiveWallpapers.show(service.get());
        // The libGDX application listener is the WaveWallpaper whose settings hold the background
        // path and colour key.
        WaveWallpaper bubbles = (WaveWallpaper) service.get().getLiveWallpaper().getApplicationListener();
        ShadowGLView gl = LiveWallpapers.gdxView(service.get());
        assertTrue(gl.hasSurface);
        // Both checks must pass while the service is still shown, because the surface is checked
        // again after teardown below.
        assertEquals(1920, gl.height);

        LiveWallpapers.tearDown(engine, service);
        assertFalse(gl.hasSurface);
        // The settings are read from the listener reference kept before teardown, so they can
        // still be read once the service has ended.
        return new String[]{(String) bubbles.settings.backgroundPath, (String) bubbles.settings.colorKey};
    }

    @Test
    public void eachBubbleWallpaperTakesThePictureTheStoreSavedForIt() {
        String picture = ".ThemePlay/wallpaper/LiveWallpaper/Sea/background.jpg";
        // Each service gets a different folder name, so any two services reading the same setting
        // would make two of the checks below fail.
        WallpaperUtils.setXpzria01BackgroundPath(LiveWallpapers.app(), picture);
        WallpaperUtils.setXpzria02BackgroundPath(LiveWallpapers.app(), picture.replace("Sea", "Lake"));
        WallpaperUtils.setXpzria03BackgroundPath(LiveWallpapers.app(), picture.replace("Sea", "Pond"));

        String[] z01 = show(XperiaZ01WallpaperServices.class);
        String[] z02 = show(XperiaZ02WallpaperServices.class);
        String[] z03 = show(XperiaZ03WallpaperServices.class);

        assertEquals(picture, z01[0]);
        assertEquals(picture.replace("Sea", "Lake"), z02[0]);
        assertEquals(picture.replace("Sea", "Pond"), z03[0]);
        // White, green and cyan bubbles.
        assertEquals("5", z01[1]);
        assertEquals("2", z02[1]);
        assertEquals("3", z03[1]);
    }
}

/*
 * Checks the ring clock wallpaper's background in two cases. When a red picture is saved and its
 * path is stored in the preference, the renderer's background reads red. When the stored path
 * names a file that was never written, the background stays null. Both tests go through the show
 * helper, which also requires a live, resumed GL surface.
 */
package com.welrovan.theme.store.livewallpaper.hypnoclock;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadow.api.Shadow.extract;

import android.graphics.Color;

import com.welrovan.theme.store.livewallpaper.LiveWallpapers;
import com.welrovan.theme.store.livewallpaper.ShadowGLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import app.engine.WallpaperEngine;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Clock2WallpaperServiceTest {

    /**
     * The service must already be bound. The helper shows its engine and fails unless the GL view
     * has a surface and is resumed. Only then does it return the renderer, so every case here also
     * checks the engine's lifecycle. Neither test tears the engine down.
     */
    private Clock2WallpaperService.RingClockRenderer show(ServiceController<Clock2WallpaperService> service) {
        WallpaperEngine engine = (WallpaperEngine) LiveWallpapers.show(service.get());
        ShadowGLView gl = extract(engine.glView);
        assertTrue(gl.hasSurface && gl.resumed);
        return (Clock2WallpaperService.RingClockRenderer) gl.renderer;
    }

    @Test
    public void theRingsTurnOverThePictureTheStoreSaved() throws Exception {
        // The path that writePicture returns is stored directly as the preference, so the renderer
        // is given the exact file that was written.
        LiveWallpapers.putPref("hypnotic_clock_wallpaper_background_path", LiveWallpapers.writePicture(
                LiveWallpapers.app().getExternalFilesDir(null), ".ThemePlay/wallpaper/LiveWallpaper/Spiral/background.jpg", Color.RED));

        ServiceController<Clock2WallpaperService> service = LiveWallpapers.bind(Clock2WallpaperService.class);

        LiveWallpapers.assertColor(Color.RED, show(service).background.getPixel(10, 10));
    }

    @Test
    public void aMissingPictureLeavesTheRingsOnBlack() {
        // No file is ever written at this path, so the service has to start without a readable
        // picture.
        LiveWallpapers.putPref("hypnotic_clock_wallpaper_background_path", "/sdcard/gone/background.jpg");

        ServiceController<Clock2WallpaperService> service = LiveWallpapers.bind(Clock2WallpaperService.class);

        // The missing picture leaves the renderer's background null rather than an empty or
        // placeholder bitmap.
        assertNull(show(service).background);
    }
}

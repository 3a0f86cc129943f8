/*
 * Checks that the starfield wallpaper's libGDX game and view follow the wallpaper's lifecycle.
 * After the service is bound and shown, the application listener must be a WallpaperGame that
 * holds the service as its context and a width of 1024. The libGDX view must have a surface 1080
 * wide. After teardown that surface is gone.
 */
package com.welrovan.theme.store.livewallpaper.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;

import com.welrovan.theme.store.livewallpaper.LiveWallpapers;
import com.welrovan.theme.store.livewallpaper.ShadowGLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.live.WallpaperGame;

@RunWith(RobolectricTestRunner.class)
public class SpaceWallpaperServicesTest {

    @Test
    public void theStarfieldRunsOnTheWallpapersSurfaceAndEndsWithIt() {
        ServiceController<SpaceWallpaperServices> service = LiveWallpapers.bind(SpaceWallpaperServices.class);
        WallpaperService.Engine engine = LiveWallpapers.show(service.get());

        // The game draws the layers of the folder the store saved (pace_wallpaper_res_dir_path)
        // once libGDX's GL thread creates it; here there is no GL thread to do so.
        WallpaperGame game = (WallpaperGame) service.get().getLiveWallpaper().getApplicationListener();
        // The game holds the service itself as its context, not some other context object.
        assertSame(service.get(), game.context);
        // The width is already set even though no GL thread ever creates the game.
        assertEquals(1024, game.width);
        // gdxView returns the shadow of the libGDX view. Its width of 1080 differs from the game's
        // 1024, so the game's width does not come from this surface.
        ShadowGLView gl = LiveWallpapers.gdxView(service.get());
        assertTrue(gl.hasSurface);
        assertEquals(1080, gl.width);

        LiveWallpapers.tearDown(engine, service);
        // Losing the surface on teardown shows that the wallpaper's GL view is released along with
        // the engine.
        assertFalse(gl.hasSurface);
    }
}

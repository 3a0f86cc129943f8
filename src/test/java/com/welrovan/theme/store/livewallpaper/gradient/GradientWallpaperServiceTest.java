/*
 * Checks that the gradient wallpaper starts with no preferences or files and recolours itself when
 * its corners are turned. The test binds and shows the service, takes the renderer from the GL
 * view's shadow, and compares one pixel of its background before and after setCorners. It then
 * checks the view's resumed and detached flags around teardown.
 */
package com.welrovan.theme.store.livewallpaper.gradient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadow.api.Shadow.extract;

import android.service.wallpaper.WallpaperService;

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
public class GradientWallpaperServiceTest {

    @Test
    public void theGradientNeedsNoFilesAndTurnsItsColours() {
        ServiceController<GradientWallpaperService> service = LiveWallpapers.bind(GradientWallpaperService.class);
        WallpaperService.Engine engine = LiveWallpapers.show(service.get());
        ShadowGLView gl = extract(((WallpaperEngine) engine).glView);
        GradientWallpaperService.GradientRenderer gradient = (GradientWallpaperService.GradientRenderer) gl.renderer;

        // Only the top-left pixel is compared, so a turn that happened to leave that one pixel the
        // same colour would fail this test.
        int start = gradient.background.getPixel(0, 0);
        // Turning the corners by 180 moves a different colour into the top-left corner, so the
        // same pixel must read differently afterwards.
        gradient.setCorners(180f);
        assertFalse(start == gradient.background.getPixel(0, 0));
        assertTrue(gl.resumed);
        LiveWallpapers.tearDown(engine, service);
        assertTrue(gl.detached);
    }
}

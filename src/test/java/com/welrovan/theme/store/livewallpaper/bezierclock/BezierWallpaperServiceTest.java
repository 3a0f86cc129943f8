/*
 * Checks that the Bezier clock wallpaper draws its clock over the background picture named in its
 * preferences. LiveWallpapers writes the picture and stores the preferences. It then binds the
 * service and shows its engine. The engine's GL view is read through its ShadowGLView, which
 * exposes the renderer, render mode, size and lifecycle flags. After teardown the view must have
 * no surface, must not be resumed and must be detached.
 */
package com.welrovan.theme.store.livewallpaper.bezierclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadow.api.Shadow.extract;

import android.graphics.Color;
import android.opengl.GLSurfaceView;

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
public class BezierWallpaperServiceTest {

    @Test
    public void theClockDrawsOverThePictureTheStoreSaved() throws Exception {
        // writePicture saves a blue image under the app's external files folder and returns the
        // path that the background preference then holds.
        String picture = LiveWallpapers.writePicture(LiveWallpapers.app().getExternalFilesDir(null),
                ".ThemePlay/wallpaper/LiveWallpaper/Neon/background.jpg", Color.BLUE);
        // Both preferences are written before binding, so they are already in place when the
        // service and its engine are created.
        LiveWallpapers.putPref("bezier_clock_live_wallpaper_name", "Neon");
        LiveWallpapers.putPref("bezier_clock_wallpaper_background_path", picture);

        ServiceController<BezierWallpaperService> service = LiveWallpapers.bind(BezierWallpaperService.class);
        WallpaperEngine engine = (WallpaperEngine) LiveWallpapers.show(service.get());
        ShadowGLView gl = extract(engine.glView);

        BezierWallpaperService.BezierClockRenderer clock = (BezierWallpaperService.BezierClockRenderer) gl.renderer;
        // A blue pixel here can only come from the saved picture, so it shows that the renderer
        // decoded the file named by the preference.
        LiveWallpapers.assertColor(Color.BLUE, clock.background.getPixel(32, 48));
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, gl.renderMode);
        assertTrue(gl.hasSurface && gl.resumed);
        assertEquals(1920, gl.height);

        // tearDown ends both the engine and the bound service; the checks below read flags that
        // the shadow view keeps after that.
        LiveWallpapers.tearDown(engine, service);
        assertFalse(gl.hasSurface || gl.resumed);
        assertTrue(gl.detached);
    }
}

/*
 * Checks that the particle wallpaper finds its background picture when the preference holds a path
 * relative to the app's external files folder. The test writes a green picture there and stores
 * the name and relative path. It then binds and shows the service and reads a pixel from the
 * renderer's background through the GL view's shadow before tearing down.
 */
package com.welrovan.theme.store.livewallpaper.particle;

import static org.robolectric.shadow.api.Shadow.extract;

import android.graphics.Color;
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
public class ParticleWallpaperServicesTest {

    @Test
    public void theSpecksRiseOverThePictureUnderTheStoreFolder() throws Exception {
        // The store saves this path relative to its storage folder.
        String picture = ".ThemePlay/wallpaper/LiveWallpaper/Firefly/background.jpg";
        // The file is written under the external files folder, but the preference keeps only the
        // relative path. A green pixel therefore proves the service joins the two to find the
        // file.
        LiveWallpapers.writePicture(LiveWallpapers.app().getExternalFilesDir(null), picture, Color.GREEN);
        LiveWallpapers.putPref("particle_wallpaper_name", "Firefly");
        LiveWallpapers.putPref("particle_wallpaper_background_path", picture);

        ServiceController<ParticleWallpaperServices> service = LiveWallpapers.bind(ParticleWallpaperServices.class);
        WallpaperService.Engine engine = LiveWallpapers.show(service.get());
        ShadowGLView gl = extract(((WallpaperEngine) engine).glView);

        // Green at (5, 5) shows that the renderer's background was decoded from the written file
        // and not from some default.
        LiveWallpapers.assertColor(Color.GREEN, ((ParticleWallpaperServices.ParticleRenderer) gl.renderer).background.getPixel(5, 5));
        LiveWallpapers.tearDown(engine, service);
    }
}

/*
 * Checks that the water ripple wallpaper takes the background and mask paths the store sets, first
 * on start and then through a broadcast once it is the current wallpaper. setWaterRippleWallpaper
 * saves both paths and starts the system's live wallpaper chooser for this service. The libGDX
 * application listener is the service's WallpaperCore, which holds the paths and a needsRefresh
 * flag. Teardown must remove the surface and unregister the receiver for
 * action_change_wave_wallpaper.
 */
package com.welrovan.theme.store.livewallpaper.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.welrovan.theme.store.livewallpaper.LiveWallpapers;
import com.welrovan.theme.store.livewallpaper.ShadowGLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import wallpaper.WallpaperCore;
import wallpaper.WallpaperUtils;

@RunWith(RobolectricTestRunner.class)
public class WaveLiveWallpaperServiceTest {

    @Test
    public void theRippleTakesThePictureAndMaskTheStoreSetsAndThenTheNextOnes() {
        // The paths stay relative to the store's folder and are compared as plain strings, since
        // no files exist here.
        String lake = ".ThemePlay/wallpaper/LiveWallpaper/Lake/";
        WallpaperUtils.setWaterRippleWallpaper(LiveWallpapers.app(), lake + "background.png", lake + "mask.png");
        // The store asks the system to show the ripple wallpaper for setting.
        Intent preview = shadowOf(LiveWallpapers.app()).getNextStartedActivity();
        // The started activity is the system chooser, with this service's class named in its
        // component extra.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(WaveLiveWallpaperService.class.getName(), ((ComponentName) preview
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());

        ServiceController<WaveLiveWallpaperService> service = LiveWallpapers.bind(WaveLiveWallpaperService.class);
        WallpaperService.Engine engine = LiveWallpapers.show(service.get());
        WallpaperCore core = service.get().core;
        // The core the service keeps is the same object libGDX drives as its application listener,
        // so paths set on it reach the renderer.
        assertSame(core, service.get().getLiveWallpaper().getApplicationListener());
        assertEquals(lake + "background.png", core.backgroundPath);
        assertEquals(lake + "mask.png", core.maskPath);
        ShadowGLView gl = LiveWallpapers.gdxView(service.get());
        assertTrue(gl.hasSurface);

        // Set as the wallpaper (by the system's chooser), it is told about the next pictures the
        // store sets.
        shadowOf(LiveWallpapers.app()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(LiveWallpapers.app()).setWallpaperComponent(new ComponentName(LiveWallpapers.app(), WaveLiveWallpaperService.class));
        // Clearing the flag first means that a true value afterwards can only come from the second
        // set of paths.
        core.needsRefresh = false;
        String rain = ".ThemePlay/wallpaper/LiveWallpaper/Rain/";
        WallpaperUtils.setWaterRippleWallpaper(LiveWallpapers.app(), rain + "background.png", rain + "mask.png");
        // Idling the main looper lets the broadcast reach the core before its paths are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rain + "background.png", core.backgroundPath);
        assertEquals(rain + "mask.png", core.maskPath);
        assertTrue(core.needsRefresh);

        LiveWallpapers.tearDown(engine, service);
        assertFalse(gl.hasSurface);
        // An empty receiver list shows that teardown unregistered the receiver the wallpaper had
        // for later picture changes.
        assertTrue(shadowOf(LiveWallpapers.app()).getReceiversForIntent(new Intent("action_change_wave_wallpaper")).isEmpty());
    }
}

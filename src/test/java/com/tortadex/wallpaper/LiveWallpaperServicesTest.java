/*
 * Checks that the live wallpaper service draws the effects saved for the wallpaper marked as live.
 * The test saves one marquee light under "Glow" and marks that name, with type 0, as the live
 * wallpaper. It then binds the service and shows an engine. It checks the engine's layers, its
 * frame scheduling while visible and while hidden, and that tearing down empties the layers and
 * clears the service's static running flag.
 */
package com.tortadex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.tortadex.JalraRoItem;
import com.tortadex.rgbLight.RGBLightItem;
import com.welrovan.theme.store.livewallpaper.LiveWallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import app.util.WallpaperUtils;
import effect.light.LightEffectView;
import wallpaper.AppUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperServicesTest {

    @Test
    public void theEffectsOfTheSavedWallpaperAreDrawnWhileItIsShown() {
        ArrayList<JalraRoItem> items = new ArrayList<>();
        // The colour array has green at index 1, which is read back from the drawn view to show
        // that the saved item, and not a default, reached the engine.
        items.add(new RGBLightItem(0, -1, "marquee", new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.RED}, 2500, 0, 10));
        WallpaperUtils.saveEffectsConfig(LiveWallpapers.app(), WallpaperUtils.INSTANCE.getWallpaperDir(LiveWallpapers.app(), "Glow"), items);
        AppUtils.setLiveWallpaperName(LiveWallpapers.app(), "Glow");
        AppUtils.setLiveWallpaperType(LiveWallpapers.app(), 0);

        ServiceController<LiveWallpaperServices> service = LiveWallpapers.bind(LiveWallpaperServices.class);
        assertTrue(LiveWallpaperServices.isRunning);
        // The cast assumes that showing this service's engine yields an EffectEngine.
        LiveWallpaperServices.EffectEngine engine = (LiveWallpaperServices.EffectEngine) LiveWallpapers.show(service.get());
        // Over the saved background, the light.
        assertEquals(2, engine.layers.size());
        // Layer 0 is the background, so the light is expected at index 1.
        LightEffectView light = (LightEffectView) engine.layers.get(1).view;
        assertEquals(Color.GREEN, light.item.colors[1]);
        assertTrue(engine.visible);
        // While shown a frame follows every 33 ms; hidden, none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        assertTrue(engine.handler.hasCallbacks(engine));
        // Hiding the engine must remove the queued frame callback, so no frames run off screen.
        engine.onVisibilityChanged(false);
        assertFalse(engine.handler.hasCallbacks(engine));

        LiveWallpapers.tearDown(engine, service);
        assertTrue(engine.layers.isEmpty());
        assertFalse(LiveWallpaperServices.isRunning);
    }
}

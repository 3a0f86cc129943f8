package com.gallerio.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.p.launcher.welcomeguide.QuickSettingActivity;
import com.p.launcher.welcomeguide.WallpaperSelectFragment;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.wallpaper.WallpaperItem;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.LiveWallpapers;
import com.welrovan.theme.store.livewallpaper.ShadowGLView;
import com.welrovan.theme.store.livewallpaper.ShadowGdxGraphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import app.launcher.LauncherSettingsUtils;
import app.launcher.TaskExecutor;
import effect.light.LightEffectView;
import wallpaper.AppUtils;

/** The live-wallpaper preview of the welcome guide: its bundled wallpaper, and one not yet here that is fetched, then shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGLView.class, ShadowGdxGraphics.class}, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class LiveWallpaperDisplayViewTest {

    @Before
    public void setUp() throws Exception {
        LiveWallpapers.freshGuide();
    }

    @Test
    public void aWallpaperNotYetHereIsDownloadedThenShown() throws Exception {
        server.LocalServer.start();
        WallpaperItem glow = new WallpaperItem("Glow");
        glow.url = "https://live-wallpaper.example/zip/Glow.zip";
        glow.version = 2;
        // The bundled wallpaper was unpacked by an earlier start and not kept, so this guide shows
        // none at once: replacing a shown libGDX fragment waits for a GL thread the test doesn't run.
        new File(app.util.WallpaperUtils.INSTANCE.getWallpaperDir(LiveWallpapers.app(), "Dream bubble")).mkdirs();
        // The guide's background tasks wait until it is built, as on a cold start: the skipped copy
        // would otherwise report done before the guide looks.
        CountDownLatch built = new CountDownLatch(1);
        for (int i = 0; i < 5; i++) {
            TaskExecutor.execute(() -> {
                try {
                    built.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        QuickSettingActivity guide = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        built.countDown();
        WallpaperSelectFragment.sWallpaperItems.add(glow);
        LiveWallpaperDisplayView preview = guide.findViewById(R.id.quick_setting_preview);
        // libGDX's native library has no build for the test machine.
        GdxNativesLoader.disableNativesLoading = true;

        // As the guide's card does when tapped.
        preview.setWallpaperByName("Glow");
        assertTrue(preview.pendingDownloads.containsKey(glow));
        for (int i = 0; i < 300 && !preview.pendingDownloads.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Glow", AppUtils.getLiveWallpaperName(guide));
        assertEquals(2, AppUtils.getWallpaperVersion(guide, "Glow"));
        // The wallpaper's light over its background, in the preview's libGDX fragment.
        assertEquals(2, preview.surfaceView.layers.size());
        assertTrue(preview.surfaceView.layers.get(1).view instanceof LightEffectView);
        assertTrue(preview.liveFragment.isAdded());
    }

    @Test
    public void theGuideShowsItsBundledWallpaperAndSkipEndsIt() throws Exception {
        server.LocalServer.start();
        GdxNativesLoader.disableNativesLoading = true;
        QuickSettingActivity guide = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        LiveWallpaperDisplayView preview = guide.findViewById(R.id.quick_setting_preview);

        // The bundled zip is unpacked off the main thread; the guide looks for it every second.
        for (int i = 0; i < 300 && !WallpaperSelectFragment.wallpaperCopyState[0]; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("Dream bubble", AppUtils.getLiveWallpaperName(guide));
        // Its picture rises as bubbles over the background.
        PictureParticleItem bubbles = (PictureParticleItem) preview.effectController.items.get(1);
        assertTrue(new File(bubbles.resourcePaths[0]).isFile());
        assertEquals(1, bubbles.picShape);

        guide.findViewById(R.id.quick_setting_skip).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(LauncherSettingsUtils.getIsFirstRunWelcome(guide));
    }
}

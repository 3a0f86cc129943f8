package com.gallerio.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.welcomeguide.QuickSettingActivity;
import com.p.launcher.welcomeguide.WallpaperSelectFragment;
import com.p.launcher.widget.custom.Widgets;
import com.tortadex.particle.PictureParticleItem;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.LiveWallpapers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.time.Duration;

import app.launcher.LauncherSettingsUtils;
import effect.light.LightEffectView;
import jalraro.JalraRoFragment;
import wallpaper.AppUtils;

/** The live-wallpaper preview of the welcome guide: its bundled wallpaper, and a listed one not yet here that is fetched, then shown. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperDisplayViewTest {

    @Before
    public void setUp() throws Exception {
        LiveWallpapers.freshGuide();
    }

    @Test
    public void aListedWallpaperNotYetHereIsDownloadedThenShownInPlaceOfTheBundledOne() throws Exception {
        server.LocalServer.start();
        QuickSettingActivity guide = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        LiveWallpaperDisplayView preview = guide.findViewById(R.id.quick_setting_preview);
        RecyclerView list = guide.findViewById(R.id.select_rv);
        // The server's list, and the bundled wallpaper in the preview once it is unpacked.
        Widgets.waitFor(() -> list.getAdapter().getItemCount() == 2 && WallpaperSelectFragment.wallpaperCopyState[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Dream bubble", AppUtils.getLiveWallpaperName(guide));
        JalraRoFragment bundled = preview.liveFragment;

        // Taps the second card, "Neon grid".
        Widgets.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, preview.pendingDownloads.size());
        Widgets.waitFor(() -> preview.pendingDownloads.isEmpty());

        assertEquals("Neon grid", AppUtils.getLiveWallpaperName(guide));
        assertEquals(2, AppUtils.getWallpaperVersion(guide, "Neon grid"));
        // Its marquee light over its background, in a new libGDX fragment in place of the bundled one's.
        assertEquals(2, preview.surfaceView.layers.size());
        assertTrue(preview.surfaceView.layers.get(1).view instanceof LightEffectView);
        assertTrue(preview.liveFragment.isAdded());
        assertFalse(bundled.isAdded());
    }

    @Test
    public void theGuideShowsItsBundledWallpaperAndSkipEndsIt() throws Exception {
        server.LocalServer.start();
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

    @Test
    public void thePreviewFollowsTheTiltFromItsFirstStartAndComesBackWhenTheGuideIsRecreated() throws Exception {
        server.LocalServer.start();
        ActivityController<QuickSettingActivity> controller = Robolectric.buildActivity(QuickSettingActivity.class).setup();
        LiveWallpaperDisplayView preview = controller.get().findViewById(R.id.quick_setting_preview);
        Widgets.waitFor(() -> WallpaperSelectFragment.wallpaperCopyState[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));

        // What libGDX's GL thread calls on the first start: create, not resume.
        preview.liveFragment.getApplicationListener().create();
        assertTrue(shadowOf(sensors).hasListener(preview.effectController));

        // As on a rotation: the fragment manager makes the preview's fragment again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof JalraRoFragment && f.isAdded()));
    }
}

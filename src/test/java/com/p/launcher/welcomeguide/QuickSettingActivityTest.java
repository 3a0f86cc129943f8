package com.p.launcher.welcomeguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerio.compat.LiveWallpaperDisplayView;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherTestAccess;
import com.p.launcher.widget.custom.Widgets;
import com.welrovan.plauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.launcher.LauncherSettingsUtils;
import com.welrovan.theme.store.livewallpaper.LiveWallpapers;
import server.LocalServer;
import wallpaper.AppUtils;

/** The welcome guide a new user reaches from the first-start terms: the guide config server's wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server must be running before the guide asks it for its list. This runs before every
        // test.
        LocalServer.start();
        LiveWallpapers.freshGuide();
    }

    @Test
    public void agreeingToTheFirstStartsTermsOpensTheGuideWithTheServersWallpapersAndNextEndsTheFirstRun() throws Exception {
        // Precondition: the first-run flag is set, or the terms would not be shown.
        assertTrue(LauncherSettingsUtils.getIsFirstRunWelcome(app));
        // The first start lays the terms over the home screen; agreeing (their button's ripple done) starts the guide.
        Launcher launcher = LauncherTestAccess.launchHome(app);
        LauncherLoadingTermsView terms = terms(launcher);
        assertNotNull(terms);
        terms.findViewById(R.id.launcher_terms_agree).performClick();
        // Agreeing takes the terms off the drag layer.
        assertNull(terms.getParent());
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Resolving through the package manager proves the manifest routes this intent to the
        // guide.
        assertEquals(QuickSettingActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        QuickSettingActivity guide = Robolectric.buildActivity(QuickSettingActivity.class, intent).setup().get();
        RecyclerView list = guide.findViewById(R.id.select_rv);
        // Two of the three entries: the one of a newer config version is left out.
        // The list is fetched on a real thread; its result reaches the screen through the main looper.
        Widgets.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Entries keep the config's order; the second is a Prime wallpaper.
        assertEquals("Night lake", WallpaperSelectFragment.sWallpaperItems.get(0).name);
        assertTrue(WallpaperSelectFragment.sWallpaperItems.get(1).prime);
        // The list is kept, so the next start needs no server.
        File cached = new File(wallpaper.WallpaperUtils.getAppFilesDir(app), "guide_wallpaper_cfg");
        // The cache file is written after the list shows, so it needs its own wait.
        Widgets.waitFor(cached::isFile);

        // Once the bundled wallpaper is unpacked and previewed, the first tap on the first listed
        // one fetches and shows it.
        Widgets.waitFor(() -> WallpaperSelectFragment.wallpaperCopyState[0]);
        // Runs main-looper work posted up to one second ahead. After it, the bundled wallpaper is
        // the current one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Dream bubble", AppUtils.getLiveWallpaperName(guide));
        LiveWallpaperDisplayView preview = guide.findViewById(R.id.quick_setting_preview);
        Widgets.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap queues exactly one download, and the wallpaper's name changes only once that
        // download is done.
        assertEquals(1, preview.pendingDownloads.size());
        Widgets.waitFor(() -> preview.pendingDownloads.isEmpty());
        assertEquals("Night lake", AppUtils.getLiveWallpaperName(guide));

        guide.findViewById(R.id.theme_select_goto).performClick();
        assertTrue(guide.isFinishing());
        // Leaving the guide through its last button clears the first-run flag.
        assertFalse(LauncherSettingsUtils.getIsFirstRunWelcome(app));
        // The next start goes straight to the home screen.
        assertNull(terms(LauncherTestAccess.launchHome(app)));
    }

    /**
     * Looks only at the drag layer's direct children. Returns null when no terms view is shown.
     */
    private static LauncherLoadingTermsView terms(Launcher launcher) {
        android.view.ViewGroup dragLayer = launcher.getDragLayer();
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            if (dragLayer.getChildAt(i) instanceof LauncherLoadingTermsView) {
                return (LauncherLoadingTermsView) dragLayer.getChildAt(i);
            }
        }
        return null;
    }
}

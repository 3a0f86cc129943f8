/*
 * Opens the parallax wallpaper activity with the intent the launcher's widget sends, against a
 * local server started before each test. It then waits until the parallax fragment leaves its
 * loading status. One test checks the listed wallpapers and their order. The other checks that
 * tapping a bottom tab moves the pager to that page and marks that tab selected.
 */
package com.gallerio.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.tortadex.wallpaper.WallpaperItem;

/** The parallax wallpaper browser as the launcher's parallax widget opens it. */
@RunWith(RobolectricTestRunner.class)
public class ParallaxWallpaperActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Started before each test so the fragment's list request has a server to answer it.
        server.LocalServer.start();
    }

    private ParallaxWallpaperActivity open() throws Exception {
        // What the widget's last cell starts.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(app, ParallaxWallpaperActivity.class));
        // NEW_TASK matches the widget's intent, which starts the activity from outside an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ParallaxWallpaperActivity activity = Robolectric.buildActivity(ParallaxWallpaperActivity.class, intent).setup().get();
        // Waits up to 400 rounds of 10 ms, about four seconds. It idles the main looper each round
        // so results posted by the loading work are delivered. On timeout the loop just ends and
        // the assertions report the state.
        for (int i = 0; i < 400 && activity.parallaxFragment.status == WallpaperListFragment.STATUS_LOADING; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void listsTheServersParallaxWallpapers() throws Exception {
        ParallaxWallpaperActivity activity = open();

        // Only parallax entries (type 6) of a config version this build reads.
        List<String> names = new ArrayList<>();
        for (WallpaperItem item : activity.parallaxFragment.wallpapers) {
            names.add(item.name);
        }
        // The order is checked as well as the contents.
        assertEquals(List.of("Aurora", "Canyon"), names);
        assertEquals(2, activity.parallaxFragment.recyclerView.getAdapter().getItemCount());
        // Index 1 is Canyon, the entry marked prime.
        assertTrue(activity.parallaxFragment.wallpapers.get(1).prime);
    }

    @Test
    public void theBottomTabsSwitchThePages() throws Exception {
        ParallaxWallpaperActivity activity = open();

        // Tab 1 moves the pager to page 1 and marks tab 1 selected.
        activity.bottomTabView.tabs.get(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(1, activity.bottomTabView.selectedIndex);

        // Going back to tab 0 shows the switch works in both directions, not only away from the
        // first page.
        activity.bottomTabView.tabs.get(0).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(0, activity.bottomTabView.selectedIndex);
    }
}

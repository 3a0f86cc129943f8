/*
 * Checks the routing of the settings hub and one sub-page that saves on its own. The hub picks its
 * fragment from the fragment_title extra. Row taps that open sub-pages go through fragment
 * transactions, which must be run before the next lookup. Row taps that leave the hub are read
 * from the activity's start queue. The dock page writes its choices to the default
 * SharedPreferences only once its lifecycle reaches stop.
 */
package com.p.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.p.launcher.setting.dock.DockBgSettingActivity;
import com.p.launcher.setting.fragment.DrawerPreFragment;
import com.p.launcher.setting.fragment.LauncherSettingFragment;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings hub opens the page its extra names, the sidebar settings and the screens on its Tools and
 * About pages, and the dock page stores its choices on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

    @Test
    public void theHubShowsTheMainPageOrTheNamedOne() {
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With no extra, the container holds the main settings fragment.
        assertTrue(hub.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof LauncherSettingFragment);

        // The value Draw under fragment_title selects the drawer page instead of the main one.
        SettingsActivity drawer = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("fragment_title", "Draw")).setup().get();
        PreferenceFragment page = (PreferenceFragment) drawer.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof DrawerPreFragment);
        // The drawer page must also carry its grid column row, which shows its preferences were
        // loaded.
        assertNotNull(page.findPreference("ui_drawer_grid_column"));
    }

    @Test
    public void theDockPageStoresItsChoicesWhenItStops() {
        // The controller is kept so the test can run the later lifecycle steps itself.
        ActivityController<DockBgSettingActivity> controller = Robolectric.buildActivity(DockBgSettingActivity.class).setup();
        DockBgSettingActivity dock = controller.get();
        ((CompoundButton) dock.findViewById(R.id.dock_bg_enable)).setChecked(true);
        ((RadioGroup) dock.findViewById(R.id.dock_shape_group)).check(R.id.shape_round);
        // The page saves while pausing or stopping, so the stored values are only checked after
        // both steps have run.
        controller.pause().stop();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dock);
        assertTrue(prefs.getBoolean("ui_dock_background_enable", false));
        // Picking the round shape must store 3 under the shape key.
        assertEquals(3, prefs.getInt("ui_dock_background_shape", 0));
    }

    @Test
    public void theSidebarRowOpensTheSidebarSettings() {
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Rows.tap((PreferenceFragment) hub.getFragmentManager().findFragmentById(R.id.fragment_container), "pref_sidebar");

        // The sidebar row leaves the hub; its target is read from the hub's start queue.
        Intent started = org.robolectric.Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(com.welrovan.sidebar.SiderBarConfigActivity.class.getName(), started.getComponent().getClassName());
    }
    @Test
    public void theToolsAndFeedbackRowsStartTheirScreens() {
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each entry is the hub row that opens a sub-page, then the row on that sub-page, then the
        // activity class the second row must start.
        String[][] rows = {
                {"pref_tools", "pref_usage_stats", "com.example.application.usetime.AppStatsApplicationActivity"},
                {"pref_tools", "pref_rounded_corners", "rounded.corners.roundcorner.MainActivity"},
                {"pref_tools", "pref_live_effect_wallpapers", "com.tortadex.wallpaper.WallpaperListActivity"},
                {"pref_tools", "pref_settings_switcher", "com.p.launcher.switchwidget.SettingSwitchActivity"},
                {"pref_tools", "pref_news", "com.p.ad.NewsAdActivity"},
                {"pref_about", "pref_feedback", "com.example.feedback_client.MainActivity"}};
        for (String[] row : rows) {
            // The first tap replaces the container's fragment in a transaction. Running pending
            // transactions makes the sub-page current before the second lookup, without which the
            // second tap would search the main page.
            Rows.tap((PreferenceFragment) hub.getFragmentManager().findFragmentById(R.id.fragment_container), row[0]);
            hub.getFragmentManager().executePendingTransactions();
            Rows.tap((PreferenceFragment) hub.getFragmentManager().findFragmentById(R.id.fragment_container), row[1]);

            Intent started = org.robolectric.Shadows.shadowOf(hub).getNextStartedActivity();
            assertEquals(row[2], started.getComponent().getClassName());
            // The manifest has the screen, so the row's intent reaches it.
            assertNotNull(row[2], hub.getPackageManager().resolveActivity(started, 0));
            // Back pops the sub-page, so the next entry starts again from the main page.
            hub.onBackPressed();
        }
    }

    @Test
    public void theAboutRowShowsTheManifestsVersion() {
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Rows.tap((PreferenceFragment) hub.getFragmentManager().findFragmentById(R.id.fragment_container), "pref_about");
        // Runs the transaction so that the About page is the container's fragment.
        hub.getFragmentManager().executePendingTransactions();

        PreferenceFragment about = (PreferenceFragment) hub.getFragmentManager().findFragmentById(R.id.fragment_container);
        // The version row's summary must be 1.0, the version name the test expects the manifest to
        // carry.
        assertEquals("1.0", about.findPreference("pref_version").getSummary());
    }
}

/*
 * Robolectric tests for the two ways an app gets hidden. The first goes from the drawer's menu to
 * HideAppsShowActivity and through its picker result, while the Launcher is paused and stopped as
 * if covered. The second writes the pref directly and calls HideAppsManager.setForceHide. Both
 * check the drawer's app list and the home icons, and the second also checks that the model's full
 * app list still holds the hidden app.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.p.launcher.setting.LauncherPrefs;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Apps hidden from the drawer's menu, and forced off the home screen as the hidden-apps screen's tip dialog does it. */
@RunWith(RobolectricTestRunner.class)
public class HideAppsTest {
    /**
     * Each test installs the apps itself, because this class has no setUp.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appsHiddenFromTheDrawerMenuLeaveTheRunningDrawerAndHomeShowsOnReturn() {
        InstalledApps.installPhoneApps(context);
        // The controller is kept so that the test can drive the Launcher's lifecycle.
        ActivityController<Launcher> home = LauncherTest.start(context);
        Launcher launcher = home.get();
        launcher.showAppsView(false, false);
        HomeScreen.wait(300);
        launcher.mAppsView.mMenuView.performClick();
        // Item 0 of the popup is the one that starts the hidden-apps screen, which is taken as the
        // Launcher's next started activity below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        // Pausing and stopping the Launcher is done as another activity coming to the front would
        // do it.
        home.pause().stop();

        HideAppsShowActivity hide = Robolectric.buildActivity(HideAppsShowActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The edit button starts the picker for a result, which is answered on the next line.
        hide.findViewById(R.id.hide_app_edit_button).performClick();
        // The picker answers with Music chosen.
        ArrayList<ComponentName> chosen = new ArrayList<>();
        chosen.add(new ComponentName("com.example.music", "com.example.music.MainActivity"));
        shadowOf(hide).receiveResult(shadowOf(hide).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_selected", chosen));
        hide.finish();
        // Restarting and resuming brings the home screen back, as a return to it would.
        home.restart().resume();
        HomeScreen.wait(100);

        assertEquals(View.VISIBLE, launcher.getDragLayer().getVisibility());
        assertTrue(launcher.mAppsView.mApps.getApps().stream().noneMatch(app -> "Music".contentEquals(app.title)));
        assertNull(LauncherTest.icon(launcher, "Music"));

        // Shown again, it comes back.
        LauncherPrefs.putString(context, "pref_hide_apps", "");
        assertTrue(launcher.mAppsView.mApps.getApps().stream().anyMatch(app -> "Music".contentEquals(app.title)));
    }

    @Test
    public void forceHideTakesTheHiddenAppsIconsOffHomeButKeepsTheAppListed() {
        InstalledApps.installPhoneApps(context);
        HomeScreen home = new HomeScreen(context);
        assertNotNull(LauncherTest.icon(home.launcher, "Music"));

        // The pref holds a package name followed by ';', and it must be set before force-hide
        // runs.
        LauncherPrefs.putString(context, "pref_hide_apps", "com.example.music;");
        HideAppsManager.setForceHide(home.launcher, null, true);
        HomeScreen.wait(100);

        assertNull(LauncherTest.icon(home.launcher, "Music"));
        assertNotNull(LauncherTest.icon(home.launcher, "Notes"));
        // The hidden-apps screen lists hidden apps from the model's list.
        assertTrue(home.launcher.mModel.mBgAllAppsList.data.stream()
                .anyMatch(app -> app.componentName.getPackageName().equals("com.example.music")));
    }
}

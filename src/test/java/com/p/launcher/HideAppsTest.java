package com.p.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.p.launcher.setting.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hidden apps forced off the home screen, as the hidden-apps screen's tip dialog does it. */
@RunWith(RobolectricTestRunner.class)
public class HideAppsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void forceHideTakesTheHiddenAppsIconsOffHomeButKeepsTheAppListed() {
        InstalledApps.installPhoneApps(context);
        HomeScreen home = new HomeScreen(context);
        assertNotNull(LauncherTest.icon(home.launcher, "Music"));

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

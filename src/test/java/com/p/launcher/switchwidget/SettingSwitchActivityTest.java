/*
 * Builds the settings switcher from the intent its own static start helper produces, then checks
 * where each of its two rows leads. The launcher-settings row starts the hub, and building the hub
 * from that intent must show the main page. The system row starts the platform's settings action.
 */
package com.p.launcher.switchwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.p.launcher.setting.SettingsActivity;
import com.p.launcher.setting.fragment.LauncherSettingFragment;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings switcher: the phone's settings or the launcher's own. */
@RunWith(RobolectricTestRunner.class)
public class SettingSwitchActivityTest {
    /**
     * The Robolectric application, used to check that the switcher's intent resolves.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachRowOpensItsSettings() {
        // A plain activity acts as the caller, so the intent the start helper makes is recorded on
        // it and can be read back.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The test relies only on the intent this produces resolving in the manifest, not on what
        // the two int arguments mean.
        SettingSwitchActivity.startActivity(caller, 0, 2);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        SettingSwitchActivity switcher = Robolectric.buildActivity(SettingSwitchActivity.class, intent).setup().get();

        switcher.findViewById(R.id.switch_launcher_setting).performClick();
        Intent launcherSettings = shadowOf(switcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), launcherSettings.getComponent().getClassName());
        // Building the hub from that exact intent checks that the switcher adds no extra that
        // would select a sub-page.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, launcherSettings).setup().get();
        assertTrue(settings.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof LauncherSettingFragment);

        switcher.findViewById(R.id.switch_system_settings).performClick();
        // The system row starts by action alone, Settings.ACTION_SETTINGS, with no fixed
        // component.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(switcher).getNextStartedActivity().getAction());
    }
}

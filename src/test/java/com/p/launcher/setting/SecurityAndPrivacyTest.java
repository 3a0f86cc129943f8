/*
 * Walks from the settings hub to the security and privacy page and checks three of that page's
 * rows. Tapping the hub row starts a separate activity, which is rebuilt from the recorded intent,
 * and the test then taps rows on that activity's fragment. Each later check reads the next start
 * recorded on that activity. The Prime gate is checked in three places: the dialog, the switch and
 * the stored value.
 */
package com.p.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.p.launcher.applock.AppLockActivity;
import com.p.launcher.locker.ChooseLockPattern;
import com.p.launcher.setting.fragment.CommonSecurityAndPrivacyPreFragment;
import com.p.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The security and privacy page, opened from its row on the settings page. */
@RunWith(RobolectricTestRunner.class)
public class SecurityAndPrivacyTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePageKeepsTheHiddenAppLockForPrimeAndOpensTheAppLockAndThePrivacyPage() {
        // No extra on the intent, so the hub shows its main page.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Rows.tap((PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container),
                "pref_common_security_and_privacy");
        // The row starts its own activity instead of swapping fragments; resolving the intent
        // checks that the manifest declares it.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        CommonSecurityAndPrivacyPrefActivity activity =
                Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class, intent).setup().get();
        PreferenceFragment page = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof CommonSecurityAndPrivacyPreFragment);

        // Locking the hidden apps is a Prime feature: without Prime the offer shows and the switch stays off.
        Rows.tap(page, "pref_common_lock_hidden_app");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The switch stays off in the UI and the stored key stays false, so the refusal is checked
        // both on screen and in the store.
        assertFalse(((SwitchPreference) page.findPreference("pref_common_lock_hidden_app")).isChecked());
        assertFalse(LauncherPrefs.getBooleanCustomDefault(app, "pref_common_lock_hidden_app", false));

        // The app lock's row opens its choice of apps, whose Done sets the pattern.
        Rows.tap(page, "pref_app_lock");
        // Read from the security page's activity, which is the one that made this start, not from
        // the settings hub.
        Intent appLock = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), appLock.getComponent().getClassName());
        AppLockActivity choice = Robolectric.buildActivity(AppLockActivity.class, appLock).setup().get();
        // Done with no apps picked still moves on to setting a pattern, which is started for
        // result.
        choice.findViewById(R.id.app_lock_done).performClick();
        assertEquals(ChooseLockPattern.class.getName(),
                shadowOf(choice).getNextStartedActivityForResult().intent.getComponent().getClassName());

        Rows.tap(page, "pref_privacy_policy");
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy row sends the value HelpActivity uses to pick its privacy page.
        assertEquals(205, privacy.getIntExtra("switch_webview_select", 0));
    }
}

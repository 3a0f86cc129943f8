package com.p.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.SwitchPreference;
import android.text.TextUtils;

import com.welrovan.plauncher.R;
import com.p.launcher.locker.ChooseLockPattern;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.setting.SettingsActivity;

/**
 * Security and privacy settings, shown by CommonSecurityAndPrivacyPrefActivity: the lock on
 * hidden apps (a Prime feature), the app lock's choice of apps and the privacy and terms pages.
 */
public class CommonSecurityAndPrivacyPreFragment extends SettingPreFragment {

    @Override
    protected int getPreferencesResId() {
        return R.xml.pref_common_security_and_privacy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning the lock on sets the pattern that the drawer's Hide apps entry will ask for.
        findPreference("pref_common_lock_hidden_app").setOnPreferenceChangeListener((preference, on) -> {
            if ((Boolean) on) {
                ChooseLockPattern.startChooseLockActivity(getActivity(), ChooseLockPattern.REQUEST_HIDDEN_APPS);
            }
            // The switch turns on at once, before any pattern exists. onResume turns it back off
            // if the pattern screen ends without one.
            return true;
        });
        // The Prime gate goes on the same row after the change listener, so both apply to it.
        SettingsActivity.setupPrimePreferenceClick(getActivity(), findPreference("pref_common_lock_hidden_app"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the pattern screen without a pattern: a lock with none would open for nothing.
        SwitchPreference lock = (SwitchPreference) findPreference("pref_common_lock_hidden_app");
        if (lock.isChecked() && TextUtils.isEmpty(LauncherPrefs.getStringCustomDefault(getActivity(),
                "pref_common_change_unlock_pattern", ""))) {
            // This runs on every resume, so leaving the pattern screen by back also undoes the
            // switch.
            lock.setChecked(false);
        }
    }
}

package com.p.launcher.setting.fragment;

import android.os.Bundle;

import com.welrovan.plauncher.R;
import com.p.launcher.setting.SettingsActivity;

/**
 * Security and privacy settings, shown by CommonSecurityAndPrivacyPrefActivity: the lock on
 * hidden apps (a Prime feature) and the privacy and terms pages.
 */
public class CommonSecurityAndPrivacyPreFragment extends SettingPreFragment {

    @Override
    protected int getPreferencesResId() {
        return R.xml.pref_common_security_and_privacy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsActivity.setupPrimePreferenceClick(getActivity(), findPreference("pref_common_lock_hidden_app"));
    }
}

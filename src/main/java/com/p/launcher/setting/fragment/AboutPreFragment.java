package com.p.launcher.setting.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welrovan.plauncher.R;

/**
 * About: the installed version, and the help, about, privacy and terms pages that HelpActivity
 * shows from the app's assets.
 */
public class AboutPreFragment extends SettingPreFragment {

    @Override
    protected int getPreferencesResId() {
        return R.xml.pref_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            findPreference("pref_version").setSummary(version);
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always there; nothing to show otherwise.
        }
    }
}

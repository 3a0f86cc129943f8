package com.p.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.PreferenceScreen;

import com.welrovan.plauncher.R;
import com.p.launcher.setting.SettingsActivity;

/**
 * Home-screen gestures and buttons (SettingsActivity extra fragment_title "gueture"): the action
 * each gesture runs. Gestures are a Prime feature, so every row is gated.
 */
public class GesturePreFragment extends SettingPreFragment {

    @Override
    protected int getPreferencesResId() {
        return R.xml.pref_gesture;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceScreen();
        // Only the screen's direct children get the gate. A row nested in a category would need
        // its own call.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            SettingsActivity.setupPrimePreferenceClick(getActivity(), screen.getPreference(i));
        }
    }
}

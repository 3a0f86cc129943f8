package com.p.launcher.setting.fragment;

import com.welrovan.plauncher.R;

/**
 * The launcher's tools (main settings, "Tools"): app usage, rounded screen corners, the
 * live-effect wallpapers, the settings switcher and the news feed, screens that no other part
 * of the launcher opens.
 */
public class ToolsPreFragment extends SettingPreFragment {

    @Override
    protected int getPreferencesResId() {
        return R.xml.pref_tools;
    }
}

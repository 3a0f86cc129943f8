package com.p.launcher.setting.fragment;

import com.welrovan.plauncher.R;

/**
 * App drawer settings, opened from the main settings or straight from the drawer's menu
 * (SettingsActivity extra fragment_title "Draw"). The drawer reads them when it is built.
 */
public class DrawerPreFragment extends SettingPreFragment {

    @Override
    protected int getPreferencesResId() {
        return R.xml.pref_drawer;
    }
}

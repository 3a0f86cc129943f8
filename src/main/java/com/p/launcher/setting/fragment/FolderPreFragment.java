package com.p.launcher.setting.fragment;

import com.welrovan.plauncher.R;

/**
 * Folder settings (SettingsActivity extra fragment_title "Folder"): the shape of the folder
 * preview that a drag over an icon shows.
 */
public class FolderPreFragment extends SettingPreFragment {

    @Override
    protected int getPreferencesResId() {
        return R.xml.pref_folder;
    }
}

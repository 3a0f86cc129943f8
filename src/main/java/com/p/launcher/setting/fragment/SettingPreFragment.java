package com.p.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.text.TextUtils;

/**
 * Base of the settings screens that SettingsActivity shows: one preference file each, in the
 * one store the launcher reads (the default shared preferences), and the screen's title on the
 * action bar while it is up.
 */
public class SettingPreFragment extends PreferenceFragment {

    /** The preference file this screen shows; 0 for a screen that builds its own. */
    protected int getPreferencesResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that builds its rows itself returns 0 and adds nothing from resources.
        if (getPreferencesResId() != 0) {
            addPreferencesFromResource(getPreferencesResId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a sub-screen's back stack entry, the title is this screen's again.
        Activity activity = getActivity();
        String title = getTitle();
        // An empty or missing title leaves the action bar's title as it is.
        if (activity != null && !TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
    }

    /**
     * The title that SettingsActivity.onPreferenceStartFragment passed along with the row that
     * opened this screen, else the activity's own.
     */
    public String getTitle() {
        Bundle args = getArguments();
        // The title passed in the arguments wins over the activity's title.
        if (args != null && args.getString(":android:show_fragment_title") != null) {
            return args.getString(":android:show_fragment_title");
        }
        Activity activity = getActivity();
        // This is null before the screen is attached, so callers must allow for no title.
        return activity == null ? null : String.valueOf(activity.getTitle());
    }
}

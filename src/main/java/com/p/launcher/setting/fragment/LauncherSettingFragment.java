package com.p.launcher.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import java.util.ArrayList;

import com.welrovan.plauncher.R;
import com.p.launcher.AppInfo;
import com.p.launcher.LauncherAppState;
import com.p.launcher.LauncherApplication;
import com.p.launcher.appbadge.SetMoreAppsShowBadgeActivity;
import com.p.launcher.popup.PopupDataProvider;
import com.p.launcher.setting.SettingsActivity;

/**
 * The main settings screen: the rows that open the other screens, and "set as default
 * launcher", which starts SettingsActivity.makeDefaultLauncherPre.
 */
public class LauncherSettingFragment extends SettingPreFragment {

    @Override
    protected int getPreferencesResId() {
        return R.xml.launcher_setting_preferences;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preference setDefault = findPreference("pref_set_default_launcher");
        setDefault.setOnPreferenceClickListener(preference -> {
            SettingsActivity.makeDefaultLauncherPre(getActivity());
            return true;
        });
        // The dock background is a Prime feature. The gate lets the row's own click listener run
        // only when it showed no offer, while an intent would start regardless, so the row's
        // intent moves into its click listener.
        Preference dock = findPreference("pref_dock_background");
        // The intent is taken before it is cleared. The click listener below keeps the only
        // reference to it.
        Intent dockIntent = dock.getIntent();
        dock.setIntent(null);
        dock.setOnPreferenceClickListener(preference -> {
            startActivity(dockIntent);
            return true;
        });
        SettingsActivity.setupPrimePreferenceClick(getActivity(), dock);
        // The badge choice starts from the apps whose notifications badge their icons now.
        findPreference("pref_more_apps_show_badge").setOnPreferenceClickListener(preference -> {
            ArrayList<AppInfo> showing = new ArrayList<>();
            // This walks a copy, so a model update during the walk doesn't change the list under
            // the loop.
            for (AppInfo app : new ArrayList<>(LauncherAppState.getInstance(getActivity()).getModel().mBgAllAppsList.data)) {
                if (PopupDataProvider.showsBadge(getActivity(), app.componentName.getPackageName())) {
                    showing.add(app);
                }
            }
            // The list may be empty when no app badges its icon now.
            SetMoreAppsShowBadgeActivity.startMoreAppsActivity(getActivity(), showing);
            return true;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default can change on the system screen that the row opens, so it is read again
        // each time the screen comes back.
        Preference setDefault = findPreference("pref_set_default_launcher");
        // On the first resume this also sets the summary, since the preference file gives none
        // that depends on the state.
        setDefault.setSummary(SettingsActivity.isDefaultKKLauncher(getActivity())
                ? R.string.pref_set_default_launcher_summary_on
                : R.string.pref_set_default_launcher_summary_off);
    }

    @Override
    public String getTitle() {
        // SettingsActivity asks for the title right after committing this screen, before it is
        // attached, so the application's context stands in for the activity then.
        Context context = getActivity() != null ? getActivity() : LauncherApplication.getContext();
        return context.getString(R.string.action_settings);
    }
}

package com.p.launcher;

import android.content.Context;

import com.p.launcher.setting.LauncherPrefs;

/**
 * Hiding apps beyond the drawer: with force hide on, the hidden apps' icons are also taken off the
 * home screen (pages, dock and folders).
 */
public class HideAppsManager {
    static final String PREF_FORCE_HIDE = "pref_hide_apps_force_hide";

    /**
     * Sets force hide; turned on, it applies at once to the given packages ("pkg;pkg;"), or to
     * all hidden apps (pref_hide_apps) when none are given.
     */
    public static void setForceHide(Context context, String packages, boolean forceHide) {
        // Saved first. Turning it off only clears the pref and restores no icons here.
        LauncherPrefs.putBoolean(context, PREF_FORCE_HIDE, forceHide);
        if (forceHide) {
            // Only null falls back to the pref; an empty string is passed on as given.
            String hidden = packages != null ? packages
                    : LauncherPrefs.getStringCustomDefault(context, "pref_hide_apps", "");
            LauncherModel.removeShortcutByHideSystemWide(context, hidden);
        }
    }
}

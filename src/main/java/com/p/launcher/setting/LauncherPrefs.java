package com.p.launcher.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The launcher's settings store: the default shared preferences, the same file the settings
 * screens' preferences write to. The other helpers that read and write settings (WallpaperUtils,
 * PrefsHelper) go through here, so a value written under one name is read under another.
 */
public final class LauncherPrefs {

    private LauncherPrefs() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getStringCustomDefault(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    /**
     * List preferences store their choice as a string while the code reads it as a number, so a
     * stored string is parsed; anything unreadable gives the default.
     */
    public static int getIntCustomDefault(Context context, int defValue, String key) {
        // getAll returns the value whatever its type, where getInt would throw on a stored string.
        Object value = getPrefs(context).getAll().get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                // " 3 " gives 3; "3.5" or "" give the default, and so does a Long or Float stored
                // under the key.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static boolean getBooleanCustomDefault(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    // Writes commit at once: several callers restart the process right after a change
    // (OsUtil.killSelf), which would drop an asynchronous write.

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * The value comes before the key here, unlike putBoolean and putString; getIntCustomDefault
     * likewise takes the default before the key.
     */
    public static void putInt(Context context, int value, String key) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }
}

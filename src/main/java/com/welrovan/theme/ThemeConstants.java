package com.welrovan.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The theme store's own settings: the theme package in use and the user's likes. Likes are kept
 * on this device only: the stored count is the server's count plus the user's own like, keyed by
 * theme name (downloaded themes) or package name (installed ones).
 */
public final class ThemeConstants {

    private ThemeConstants() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The server's count is only the default. Once setThemeLikeNum has stored a value, that value
     * wins. For example, server 10, liked and stored 11, then server 15 still shows 11.
     */
    public static int getThemeLikeNum(Context context, int serverCount, String key) {
        return prefs(context).getInt("theme_like_num_" + key, serverCount);
    }

    public static void setThemeLikeNum(Context context, int count, String key) {
        // apply() writes to disk in the background, but reads made right after already see the new
        // value.
        prefs(context).edit().putInt("theme_like_num_" + key, count).apply();
    }

    public static boolean getThemeIsLike(Context context, String key) {
        return prefs(context).getBoolean("theme_is_like_" + key, false);
    }

    public static void setThemeIsLike(Context context, String key, boolean liked) {
        prefs(context).edit().putBoolean("theme_is_like_" + key, liked).apply();
    }

    /**
     * Counts the user's like on the theme's data. There is no like server to tell, so the count
     * the screens show (kept with setThemeLikeNum) is the only record.
     */
    public static void setLikeNumAdd(app.wallpaper3.ThemeData themeData) {
        // This changes only the in-memory data. Nothing is stored here.
        themeData.themeLikeCount++;
    }

    public static void setLikeNumMin(app.wallpaper3.ThemeData themeData) {
        // The count never goes below 0, so unliking at 0 leaves 0.
        if (themeData.themeLikeCount > 0) {
            themeData.themeLikeCount--;
        }
    }

    public static void setThemePackageName(Context context, String packageName) {
        prefs(context).edit().putString("theme_package_name", packageName).apply();
    }

    /** Remembers that the user has left the launcher's own theme at least once. */
    public static void setPrefHadChangeTheme(Context context) {
        // This is only ever set to true. Nothing here clears it.
        prefs(context).edit().putBoolean("pref_had_change_theme", true).apply();
    }
}

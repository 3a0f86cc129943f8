package com.welrovan.auto.wallpaper.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The auto wallpaper's own preferences file, shared by its screens and updaters.
 */
public final class Prefs {
    public static SharedPreferences getPreferences(Context context) {
        // The application context and one fixed file name make every caller share the same
        // preferences.
        return context.getApplicationContext().getSharedPreferences("auto_wallpaper", Context.MODE_PRIVATE);
    }
}

package com.p.launcher.theme;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The theme the launcher applies, as the theme store saved it (ThemeConstants.setThemePackageName).
 */
public final class LauncherThemeUtil {
    /** The launcher's own theme, in use until the user applies another. */
    private static final String DEFAULT_THEME = "com.oro.launcher.Native";

    private LauncherThemeUtil() {
    }

    /** The applied theme package; with orNull, null instead of the default when none is stored. */
    public static String getThemePackageName(Context context, boolean orNull) {
        // Only an absent key falls back to the default. Any stored value is returned as it is.
        String stored = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("theme_package_name", null);
        // Callers that need to know whether the user chose a theme pass orNull and get null.
        if (stored == null && !orNull) {
            return DEFAULT_THEME;
        }
        return stored;
    }
}

package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad limits kept with the other ad counters in "damixgg_pref": how often a unit may request an
 * ad, and how often an app-open ad may cover the app.
 */
public final class AdPrefs {
    private static final String PREFS = "damixgg_pref";

    private AdPrefs() {
    }

    /** Seconds a unit waits between two requests; the ad config may change it. */
    public static long getReqAdInterval(Context context) {
        // Stored as an int although returned as a long. Writing it with putLong would make this
        // getInt throw ClassCastException.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("req_ad_interval", 30);
    }

    /**
     * An app-open ad covers the app at most once per gap (minutes, default 5), counted from the
     * last one shown.
     */
    public static boolean isAppOpenAllowed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // -1 means no app-open ad has been shown yet, so the first one is always allowed.
        long last = prefs.getLong("last_openapp_ad_show_time", -1L);
        float gapMinutes = prefs.getFloat("openapp_ad_interval_min", 5.0F);
        // The default of 5 minutes needs 300000 ms since the last one shown.
        return last < 0L || System.currentTimeMillis() - last >= gapMinutes * 60000.0F;
    }

    public static void recordAppOpenShown(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("last_openapp_ad_show_time", System.currentTimeMillis()).apply();
    }
}

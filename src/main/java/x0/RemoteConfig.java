package x0;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads2.AdManager;
import prefs.AdPrefs;

/**
 * The mixed ad config as the manager last read it (json, guarded by lock), and the show limits
 * it sets: an ad is shown only while the day's shows and clicks are under their caps, and not
 * within the request interval of the last one.
 */
public final class RemoteConfig {
    public static final Object lock = new Object();
    public static String json;

    private RemoteConfig() {
    }

    public static boolean canShow(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
        // -1 means an ad was never shown, and that counts as spaced.
        long last = prefs.getLong("last_show_ad_time", -1L);
        // The interval is in seconds: 30 means 30 000 ms must pass since the last show.
        boolean spaced = last < 0L || System.currentTimeMillis() - last >= AdPrefs.getReqAdInterval(context) * 1000L;
        return spaced && prefs.getInt("daily_show_ad", 0) < AdManager.adShowMax
                && prefs.getInt("daily_click_ad", 0) < AdManager.adClickMax;
    }

    public static void recordShow(Context context) {
        // Only the show time is written here; the daily counts are not.
        context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).edit()
                .putLong("last_show_ad_time", System.currentTimeMillis()).apply();
    }
}

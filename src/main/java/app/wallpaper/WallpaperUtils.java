package app.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.Toast;

import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.util.OsUtil;

import app.util.CollectionUtils;
import prefs.PrefsHelper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * The settings the launcher's screens share, read from and written to LauncherPrefs' store under
 * the argument orders the callers use (a default given as a resource id, or as a value), plus the
 * small things that go with them: the Prime offer and reminder, the rating return, toasts, and
 * quiet stream closing.
 */
public final class WallpaperUtils {

    /** The wallpaper folder of the theme store; KKStoreTabHostActivity sets it from the storage it picks. */
    public static String basePath;

    /** When the user left for the store's rating page; 0 while no rating is under way. */
    public static long rateStartTime;

    private WallpaperUtils() {
    }

    /** The default is an integer or colour resource, read only when nothing is stored. */
    public static int getInt(Context context, int defResId, String key) {
        return LauncherPrefs.getIntCustomDefault(context, context.getResources().getInteger(defResId), key);
    }

    public static int getIntCustomDefault(Context context, int defValue, String key) {
        return LauncherPrefs.getIntCustomDefault(context, defValue, key);
    }

    public static boolean getBooleanCustomDefault(Context context, String key, boolean defValue) {
        return LauncherPrefs.getBooleanCustomDefault(context, key, defValue);
    }

    public static String getString(Context context, int defResId, String key) {
        return LauncherPrefs.getStringCustomDefault(context, key, context.getString(defResId));
    }

    public static String getStringCustomDefault(Context context, String key, String defValue) {
        return LauncherPrefs.getStringCustomDefault(context, key, defValue);
    }

    // The drawer grid defaults to the home screen's grid (InvariantDeviceProfile: 5 x 4).

    public static int getDrawerGridRow(Context context) {
        return LauncherPrefs.getIntCustomDefault(context, 5, "ui_drawer_grid_row");
    }

    public static int getDrawerGridColumn(Context context) {
        return LauncherPrefs.getIntCustomDefault(context, 4, "ui_drawer_grid_column");
    }

    /** 1: the sidebar with the toolbox at the top; 2: the card style without it. */
    public static int getSideBarMode(Context context) {
        return LauncherPrefs.getIntCustomDefault(context, 1, "pref_sidebar_mode");
    }

    public static boolean isEyeProtectionEnabled(Context context) {
        return LauncherPrefs.getBooleanCustomDefault(context, "pref_eye_protection", false);
    }

    public static void setEyeProtection(Context context, boolean enabled) {
        LauncherPrefs.putBoolean(context, "pref_eye_protection", enabled);
    }

    // The protection window is "HH:mm" text, the form the time pickers write.

    public static String getProtectionStartTime(Context context) {
        return LauncherPrefs.getStringCustomDefault(context, "pref_protection_start_time", "22:00");
    }

    public static String getProtectionEndTime(Context context) {
        return LauncherPrefs.getStringCustomDefault(context, "pref_protection_end_time", "07:00");
    }

    /** The Prime screen shows this price before billing answers. */
    public static void setYearSubPrice(Context context, String price) {
        PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_year_sub_price", price);
    }

    // The video wallpaper service reads these back from its own file when its surface is created.

    public static void setVideoPath(Context context, String path) {
        context.getSharedPreferences("video_path_name", Context.MODE_PRIVATE).edit().putString("video_path", path).commit();
    }

    public static void setVideoName(Context context, String name) {
        context.getSharedPreferences("video_path_name", Context.MODE_PRIVATE).edit().putString("video_name", name).commit();
    }

    /** The font the user picked for the launcher's own titles, or null for the system font. */
    public static Typeface getTypefaceFromPref(Context context) {
        String path = LauncherPrefs.getStringCustomDefault(context, "pref_launcher_font_path", null);
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            return Typeface.createFromFile(path);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int getTypefaceStyleFromPref(Context context) {
        return LauncherPrefs.getIntCustomDefault(context, Typeface.NORMAL, "pref_launcher_font_style");
    }

    /**
     * Offers Prime when a gated setting is touched; true when the offer was shown, so the setting
     * keeps its old value.
     */
    public static boolean showPrimeDialog(Activity activity) {
        return OsUtil.showPremiumDialog(activity, "setting");
    }

    /**
     * Counts the calls under key and is due on every fifth, so a reminder comes back now and then
     * without showing each time.
     */
    public static boolean isReminderDue(Context context, String key) {
        int count = LauncherPrefs.getIntCustomDefault(context, 0, key) + 1;
        LauncherPrefs.putInt(context, count, key);
        return count % 5 == 0;
    }

    /**
     * On return from the store's rating page: a stay of more than 10 s counts as a rating, is
     * logged with its length in seconds, and stops the rating prompt.
     */
    public static void handleRatingDismissed(Activity activity) {
        if (rateStartTime <= 0) {
            return;
        }
        long elapsed = System.currentTimeMillis() - rateStartTime;
        rateStartTime = 0;
        if (elapsed > 10000) {
            CollectionUtils.logEvent(activity, "new_rating_free_prime_click_rate_sec_p", "" + elapsed / 1000);
            PrefsHelper.getInstance(activity).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
        }
    }

    public static Toast makeToast(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToastWithText(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToastWithResId(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void closeInputStream(Closeable stream) {
        closeQuietly(stream);
    }

    public static void closeOutputStream(Closeable stream) {
        closeQuietly(stream);
    }

    /**
     * The text of a raw resource (a shader), lines ending in a newline; a missing resource or a
     * read error is thrown unchecked, since a layer can't draw without it.
     */
    public static String readRawResource(Context context, int resId) {
        StringBuilder builder = new StringBuilder();
        try (java.io.BufferedReader reader = new java.io.BufferedReader(
                new java.io.InputStreamReader(context.getResources().openRawResource(resId)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException | Resources.NotFoundException e) {
            throw new RuntimeException("Could not read resource: " + resId, e);
        }
        return builder.toString();
    }

    /** Used in finally blocks, where a failed close must not hide the real outcome. */
    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

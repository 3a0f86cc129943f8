/*
 * Static helpers for launcher settings, most of which read or write one preference through
 * LauncherPrefs, with defaults taken from literals or resources. runAsync hands work to the shared
 * TaskExecutor pool, getInstallerPackage checks for the Play Store package, and fetchAdvertisingId
 * binds to the Google Play services identifier service from a background thread. getDrawerBgColor
 * reads the drawer style that setDrawerBgColorStyle writes, and the setter also rewrites the
 * drawer label color to suit the style.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import billing.AdvertisingIdResult;
import helper.AdIdBinder;
import helper.AdServiceConnection;

import com.android.billingclient.api.a0_2;
import com.welrovan.plauncher.R;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherApplication;
import com.p.launcher.Utilities;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.util.OsUtil;
import com.p.launcher.util.Themes;

import java.io.IOException;

import prefs.PrefsHelper;
import util.DelayedCallback;

public abstract class LauncherSettingsUtils {

    /**
     * While this stays empty, getInstallerPackage checks for the Play Store package again on every
     * call.
     */
    public static String installerPackage = "";

    /**
     * Wraps both arguments in an a0_2 and submits it to the TaskExecutor pool; the call returns
     * without waiting.
     */
    public static void runAsync(Runnable fr, ResultCallback bg) {
        TaskExecutor.execute(
                new a0_2(7, fr, bg));
    }

    /**
     * Returns "" when the Play Store package is absent (getPackageInfo throws); otherwise it
     * starts a DelayedCallback thread and returns the string "null" for this call. Once
     * installerPackage is non-empty, it is returned directly.
     */
    public static String getInstallerPackage(Context context) {
        if (TextUtils.isEmpty(installerPackage)) {
            try {
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (Exception e) {
                return "";
            }
            new Thread(new DelayedCallback(context, 9)).start();
            return "null";
        }
        return installerPackage;
    }

    /**
     * Throws IllegalStateException on the main thread. A missing Play Store package, a failed bind
     * (IOException) or any error from the service is rethrown unchanged through sneakyThrow,
     * checked exceptions included, although none are declared.
     */
    public static AdvertisingIdResult fetchAdvertisingId(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            }

            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            AdServiceConnection connection = new AdServiceConnection();
            Intent adInfo = new Intent("com.google.android.gms.ads.identifier.service.START");
            adInfo.setPackage("com.google.android.gms");
            if (context.bindService(adInfo, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    AdIdBinder adIdServiceProxy = new AdIdBinder(connection.awaitBinder());
                    String id = adIdServiceProxy.readAdId();
                    adIdServiceProxy.isLimitAdTrackingEnabled();
                    return new AdvertisingIdResult(id, 3);
                } catch (Exception exception) {
                    throw exception;
                } finally {
                    // Runs on success and on failure, so a successful bind is always released.
                    context.unbindService(connection);
                }
            }
            throw new IOException("Google Play connection failed");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Light gives opaque 0xFFF2F2F2, Transparent gives fully clear, and Blur wallpaper gives
     * opaque black. Any other style reads pref_drawer_bg_color, with opaque black as the default.
     */
    public static int getDrawerBgColor(Context context) {
        String style = LauncherPrefs.getStringCustomDefault(context, "pref_drawer_bg_color_style", "Dark");
        if (TextUtils.equals(style, "Light")) {
            return 0xFFF2F2F2;
        } else if (TextUtils.equals(style, "Dark")) {
            // For Dark, a theme color of white gives 0x60000000, which is black at alpha 96 of 255
            // (about 38%); any other theme color gives a fully transparent background.
            return Themes.getDarkModeColor(context, 2) != Color.WHITE ? 0x00000000 : 0x60000000;
        } else if (TextUtils.equals(style, "Transparent")) {
            return 0x00000000;
        } else if (TextUtils.equals(style, "Blur wallpaper")) {
            return 0xFF000000;
        }
        return LauncherPrefs.getIntCustomDefault(context, 0xFF000000, "pref_drawer_bg_color");
    }

    public static String getDrawerBgColorStyle(Context context) {
        return LauncherPrefs.getStringCustomDefault(context, "pref_drawer_bg_color_style", "Dark");
    }

    /**
     * Each of the nine known gesture keys reads the preference of the same name with null as the
     * default. Any other key returns null, and a null gesture throws NullPointerException.
     */
    public static String getGestureAppsPkg(Context context, String gesture) {
        if (gesture.equals("pref_gesture_swipe_down_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_swipe_down_string", null);
        } else if (gesture.equals("pref_gesture_swipe_up_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_swipe_up_string", null);
        } else if (gesture.equals("pref_gesture_pinch_in_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_pinch_in_string", null);
        } else if (gesture.equals("pref_gesture_pinch_out_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_pinch_out_string", null);
        } else if (gesture.equals("pref_gesture_desktop_double_tap_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_desktop_double_tap_string", null);
        } else if (gesture.equals("pref_gesture_two_fingers_up_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_two_fingers_up_string", null);
        } else if (gesture.equals("pref_gesture_two_fingers_down_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_two_fingers_down_string", null);
        } else if (gesture.equals("pref_gesture_two_fingers_rotate_ccw_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_two_fingers_rotate_ccw_string", null);
        } else if (gesture.equals("pref_gesture_two_fingers_rotate_cw_string")) {
            return LauncherPrefs.getStringCustomDefault(context, "pref_gesture_two_fingers_rotate_cw_string", null);
        }
        return null;
    }

    public static String getHideAppsPkg(Context context) {
        return LauncherPrefs.getStringCustomDefault(context, "pref_hide_apps", "");
    }

    /**
     * Defaults to true. With IS_PARALLAX_LAUNCHER set, it turns false once more than 17,280,000 ms
     * (4.8 hours) have passed since key_current_version_install_time, or when usage-stats access
     * is granted. A missing install time reads as -1, which also gives a difference over the
     * limit.
     */
    public static boolean getIsFirstRunGuide(Context context) {
        try {
            boolean b = LauncherPrefs.getBooleanCustomDefault(context, "pref_first_run_guide", true);
            if (Utilities.IS_PARALLAX_LAUNCHER) {
                if (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context).getLong("key_current_version_install_time", -1L) > 17280000L) {
                    b = false;
                } else if (OsUtil.hasUsageStatsPermission(context)) {
                    b = false;
                }
            }
            return b;
        } catch (Exception e) {
            // On any exception, false is stored in the default shared preferences with a
            // synchronous commit, and false is returned.
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("pref_first_run_guide").putBoolean("pref_first_run_guide", false).commit();
        }
        return false;
    }

    public static boolean getIsFirstRunWelcome(Context context) {
        return LauncherPrefs.getBooleanCustomDefault(context, "pref_first_run_welcome", true);
    }

    /**
     * The key is built by a_2.f from the folder id and the prefix, and is read from the prefs file
     * named by PrefsHelper.getPrefsName. The default is the integer resource
     * folder_background_color_default.
     */
    public static int getPrefFolderBackgroundColor(Context context, long id) {
        PrefsHelper helper = PrefsHelper.getInstance(context);
        String prefsName = PrefsHelper.getPrefsName(context);
        String key = android.support.v4.media.a_2.f(id, "pref_folder_background_color_");
        int defaultColor = ((Context) helper.context).getResources().getInteger(R.color.folder_background_color_default);
        return helper.getInt(defaultColor, prefsName, key);
    }

    /**
     * Defaults to the toUri(0) form of an intent for the Launcher activity, so a missing entry
     * still yields an intent for this launcher.
     */
    public static String getShortcutIntent(Context context, String id) {
        return LauncherPrefs.getStringCustomDefault(context, android.support.v4.media.a_2.h(id, "_shortcut_intent"), new Intent(context, Launcher.class).toUri(0));
    }

    public static Boolean getShowDockAppLabel(Context context) {
        // The default comes from the show_app_name boolean resource, read through the application
        // context rather than the argument.
        return LauncherPrefs.getBooleanCustomDefault(context, "pref_dock_show_label", LauncherApplication.getContext().getResources().getBoolean(R.bool.show_app_name));
    }

    /**
     * Light sets the drawer label color to black, Dark and Transparent set it to white, and any
     * other style keeps the stored label color; the style itself is written last.
     */
    public static void setDrawerBgColorStyle(Context context, String style) {

        int switchColor;

        if (TextUtils.equals(style, "Light")) {
            switchColor = Color.BLACK;
        } else if (TextUtils.equals(style, "Dark") || TextUtils.equals(style, "Transparent")) {
            switchColor = Color.WHITE;
        } else {
            // Color.BLACK and Color.WHITE are negative ints, so the marker 100 can't collide with
            // either.
            switchColor = 100;
        }

        // 100 marks styles that leave the label color unchanged
        if (switchColor != 100) {
            LauncherPrefs.putInt(context, switchColor, "pref_drawer_icon_label_color");
        }

        LauncherPrefs.putString(context, "pref_drawer_bg_color_style", style);

    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the erased cast checks nothing,
        // so a checked Throwable passes the compiler undeclared; callers write throw
        // sneakyThrow(e) so control ends there.
        throw (T) thrown;
    }
}

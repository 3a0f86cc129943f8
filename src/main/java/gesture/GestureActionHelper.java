package gesture;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.p.launcher.Launcher;
import com.welrovan.plauncher.R;

import app.launcher.LauncherSettingsUtils;

/**
 * Runs what the user chose in the gesture settings for a home-screen gesture. The choice is
 * stored as a string under the gesture's pref key: none, notification, search, settings,
 * app_drawer, or an app's flattened component.
 */
public final class GestureActionHelper {
    // The one-finger gestures take the numbers before the double tap's 7, in the settings' order.
    public static final int ACTION_SWIPE_DOWN = 3;
    public static final int ACTION_SWIPE_UP = 4;
    public static final int ACTION_PINCH_IN = 5;
    public static final int ACTION_PINCH_OUT = 6;
    public static final int ACTION_DOUBLE_TAP = 7;
    /**
     * Two-finger gestures start at 10; 8 and 9 have no pref key here.
     */
    public static final int ACTION_TWO_FINGERS_UP = 10;
    public static final int ACTION_TWO_FINGERS_DOWN = 11;
    public static final int ACTION_ROTATE_CCW = 12;
    public static final int ACTION_ROTATE_CW = 13;

    private GestureActionHelper() {
    }

    /** The pref key the settings screen writes for a gesture, or null for an unknown gesture. */
    public static String getPrefKey(int action) {
        // These keys must match those in R.xml.pref_gesture, or the defaults read below never
        // apply.
        switch (action) {
            case ACTION_SWIPE_DOWN:
                return "pref_gesture_swipe_down_string";
            case ACTION_SWIPE_UP:
                return "pref_gesture_swipe_up_string";
            case ACTION_PINCH_IN:
                return "pref_gesture_pinch_in_string";
            case ACTION_PINCH_OUT:
                return "pref_gesture_pinch_out_string";
            case ACTION_DOUBLE_TAP:
                return "pref_gesture_desktop_double_tap_string";
            case ACTION_TWO_FINGERS_UP:
                return "pref_gesture_two_fingers_up_string";
            case ACTION_TWO_FINGERS_DOWN:
                return "pref_gesture_two_fingers_down_string";
            case ACTION_ROTATE_CCW:
                return "pref_gesture_two_fingers_rotate_ccw_string";
            case ACTION_ROTATE_CW:
                return "pref_gesture_two_fingers_rotate_cw_string";
            default:
                return null;
        }
    }

    /** The stored choice, or "none" for an unknown gesture. */
    public static String getGestureAction(Context context, int action) {
        String key = getPrefKey(action);
        if (key == null) {
            return "none";
        }
        String value = LauncherSettingsUtils.getGestureAppsPkg(context, key);
        if (value == null) {
            // Nothing is stored before the settings screen is first shown; its defaults count
            // (swipe up opens the drawer, swipe down the notifications).
            PreferenceManager.setDefaultValues(context, R.xml.pref_gesture, true);
            // Read again now the defaults are stored; true applies them even if they were applied
            // before, leaving stored choices as they are.
            value = LauncherSettingsUtils.getGestureAppsPkg(context, key);
        }
        // An empty value counts as none too, so callers never see null or empty.
        return value == null || value.isEmpty() ? "none" : value;
    }

    public static boolean startGestureAction(int action, Launcher launcher) {
        String value = getGestureAction(launcher, action);
        // The fixed words come first; anything else is tried as a flattened component, and one
        // that does not parse does nothing.
        switch (value) {
            case "none":
                // false tells the caller the gesture was not handled.
                return false;
            case "notification":
                return expandNotifications(launcher);
            case "search":
                return launcher.startActivitySafely(null, new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH), null);
            case "settings":
                return launcher.startActivitySafely(null,
                        new Intent().setClassName(launcher, "com.p.launcher.setting.SettingsActivity"), null);
            case "app_drawer":
                launcher.showAppsView(true, false);
                return true;
            default:
                ComponentName cn = ComponentName.unflattenFromString(value);
                if (cn == null) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(cn).addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                return launcher.startActivitySafely(null, intent, null);
        }
    }

    /** The status bar service has no public call for this; it needs EXPAND_STATUS_BAR. */
    @SuppressWarnings("WrongConstant")
    private static boolean expandNotifications(Context context) {
        try {
            // Any failure, a null service or a missing method included, ends in the catch and
            // returns false.
            Object service = context.getSystemService("statusbar");
            service.getClass().getMethod("expandNotificationsPanel").invoke(service);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

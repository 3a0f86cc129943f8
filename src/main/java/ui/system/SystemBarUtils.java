/*
 * Static helpers that read system bar sizes and device properties. Sizes come from the platform's
 * dimen resources. Hidden APIs (AppOpsManager.checkOp and SystemProperties.get) are reached by
 * reflection, and any failure there falls back to a default. getMiuiVersion caches its result in
 * miuiVersionCache.
 */
package ui.system;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public abstract class SystemBarUtils {

    public static final boolean isNougat = Build.VERSION.SDK_INT >= 25;
    public static final boolean isEnabled = true;

    /**
     * -1 means not yet known; a failed parse leaves it at -1, so the next call tries again.
     */
    public static int miuiVersionCache = -1;

    public static boolean isAppOpAllowed(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        try {
            Method checkOp =
                    AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);

            // Checks the op for the calling uid and this package; any reflection or invoke failure
            // returns false.
            return (int) checkOp.invoke(
                    appOpsManager, 24, Binder.getCallingUid(), context.getPackageName())
                    == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ignored) {
        }

        return false;
    }

    public static int getMiuiVersion() {
        if (miuiVersionCache != -1) {
            return miuiVersionCache;
        }

        String version = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            version = (String) get.invoke(null, "ro.miui.ui.version.name");
            if (TextUtils.isEmpty(version)) {
                version = "";
            }
        } catch (Exception e) {
            version = "";
        }

        if (version != null) {
            try {
                // Drops the first character before parsing, so "V12" gives 12; an empty value
                // makes substring throw, which is ignored.
                miuiVersionCache = Integer.parseInt(version.substring(1));
            } catch (Exception ignored) {
            }
        }

        return miuiVersionCache;
    }

    public static int getNavigationBarHeight(Resources resources) {
        int result = 0;
        try {
            // On Meizu devices the height is always 0, whatever the resources say.
            if (TextUtils.equals("Meizu", Build.BRAND)) {
                return result;
            }
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // The height counts only when the resource exists and hasNavigationBar reports a bar.
            if (resourceId > 0 && hasNavigationBar(resources)) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Returns 0 when the platform has no status_bar_height resource.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Checks whether the device shows a navigation bar.
     *
     * @param resources Resources
     * @return true if the device shows a navigation bar
     */
    public static boolean hasNavigationBar(Resources resources) {
        // Returns a boolean indicating whether this device has a software
        // navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }

        // Meizu is checked after the config read, so that config value is discarded for that
        // brand.
        if (TextUtils.equals("Meizu", Build.BRAND)) {
            return false;
        }

        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            // A system property overrides the config: "1" means no bar, "0" forces one, and any
            // other value keeps the config result.
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }

        } catch (Exception ignored) {
        }

        return hasNav;
    }
}

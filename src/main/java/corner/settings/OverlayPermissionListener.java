/*
 * Handles the corner on/off switch. It first decides whether the app may draw overlays. If it may,
 * it shows or hides the corner renderer, saves pref_enable_corner and updates the activity. If
 * not, it opens a dialog leading to the permission settings and turns the switch back off. Hiding
 * follows the renderer's two modes: invoking a reflected hide method, or removing cornerView from
 * the WindowManager. In each mode the showing flag is cleared alongside the actual removal.
 */
package corner.settings;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.welrovan.plauncher.R;

import app.imageselector.PermissionSettingsClickListener;


import app.usetime.DialogActionListener;

import wallpaper.WallpaperUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rounded.corners.roundcorner.MainActivity;

public final class OverlayPermissionListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public OverlayPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean isPermission = false;
        // Below API 25, overlay access is taken as granted here; API 23 and 24 are checked again
        // further down.
        boolean canDraw = Build.VERSION.SDK_INT >= 25 ? Settings.canDrawOverlays(activity) : true;
        if (canDraw) {
            // On Xiaomi devices with a MIUI version code above 8, the app op must also allow it.
            // Other devices pass as soon as canDraw holds.
            if (TextUtils.equals("Xiaomi", Build.BRAND) && WallpaperUtils.getMiuiVersionCode() > 8) {
                AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    // MIUI guards pop-up windows separately; op 24 is the system alert window op
                    Class opsClass = AppOpsManager.class;
                    Method m = opsClass.getDeclaredMethod(
                            "checkOp", new Class[] { int.class, int.class, String.class });
                    Integer intIn =
                            (Integer) m.invoke(ops, 24, Binder.getCallingUid(), activity.getPackageName());
                    // Only result 0, AppOpsManager.MODE_ALLOWED, grants access. A null result or a
                    // reflection failure lands in the catch and leaves isPermission false, so the
                    // request dialog is shown.
                    if (intIn == 0) {
                        isPermission = true;
                    }
                } catch (Exception e) {
                    Log.e("MiuiUtil", Log.getStackTraceString(e));
                }
            } else {
                isPermission = true;
            }
        }
        if (isPermission) {
            // On API 23 and 24, canDraw was assumed true. A missing grant there only shows the
            // settings dialog, and the switch change still goes ahead below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 25
                    && !Settings.canDrawOverlays(activity)) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.request_draw_over_app)
                        .setPositiveButton(R.string.go_to_set, new DialogActionListener(this, 2))
                        .show();
            }
            if (isChecked) {
                CornerRenderer cornerRenderer = activity.cornerRenderer;
                cornerRenderer.show();
            } else {
                CornerRenderer cornerRenderer = activity.cornerRenderer;
                // Nothing is done when the renderer is not marked as showing.
                if (cornerRenderer.showing) {
                    if (cornerRenderer.useReflection) {
                        Method method = cornerRenderer.hideMethod;
                        if (method != null) {
                            try {
                                method.invoke(cornerRenderer.reflectionTarget, null);
                            } catch (IllegalAccessException | InvocationTargetException e) {
                                e.printStackTrace();
                            }
                            // showing is cleared even if invoke threw. It stays true when no hide
                            // method is set.
                            cornerRenderer.showing = false;
                        }
                    } else {
                        WindowManager windowManager = cornerRenderer.windowManager;
                        if (windowManager != null) {
                            View view = cornerRenderer.cornerView;
                            if (view != null && view.getParent() != null) {
                                // The flag is cleared only when the view is actually attached.
                                // removeView exceptions are swallowed, and cornerView is nulled
                                // either way.
                                cornerRenderer.showing = false;
                                try {
                                    windowManager.removeView(cornerRenderer.cornerView);
                                } catch (Exception e2) {
                                }
                                cornerRenderer.cornerView = null;
                            }
                        }
                    }
                }

            }
            // Reached only after permission passed, for both on and off. commit writes
            // synchronously before the activity updates.
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putBoolean("pref_enable_corner", isChecked).commit();
            activity.updateCornerState(isChecked);
        } else {
            // Xiaomi devices get the MIUI pop-up window message with its own settings listener.
            // Every other device gets the generic overlay request.
            if (TextUtils.equals(
                    "Xiaomi", Build.BRAND)) {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.miui_request_popup_window)
                        .setPositiveButton(R.string.go_to_set, new PermissionSettingsClickListener(this, 1))
                        .show();
            } else {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.request_draw_over_app)
                        .setPositiveButton(R.string.go_to_set, new DialogActionListener(this, 2))
                        .show();
            }
            // Without permission, the switch is forced back off and nothing is saved.
            activity.enableSwitch.setChecked(false);
        }
    }
}

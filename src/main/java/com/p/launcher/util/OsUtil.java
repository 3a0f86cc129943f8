package com.p.launcher.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;
import com.p.launcher.setting.LauncherPrefs;

import app.util.CollectionUtils;

/**
 * Process and account checks the launcher shares: the Prime (premium) state, the offer shown to
 * users without it, the restart after a setting that is read only at startup, and usage access.
 */
public final class OsUtil {

    private OsUtil() {
    }

    /**
     * True only after the purchase code has stored a Prime purchase (is_purchased) or an active
     * subscription (is_sub_user); nothing else sets these flags.
     */
    public static boolean isPrimeUser(Context context) {
        // Either flag alone is enough for Prime.
        return LauncherPrefs.getBooleanCustomDefault(context, "is_purchased", false)
                || LauncherPrefs.getBooleanCustomDefault(context, "is_sub_user", false);
    }

    /**
     * Offers Prime to a user without it; "from" names the screen for the event log. Returns
     * whether the offer was shown, so a gated setting knows to keep its old value.
     */
    public static boolean showPremiumDialog(Activity activity, String from) {
        // False means no dialog was shown: no activity, one that is finishing, or a user who
        // already has Prime. A gated setting then goes ahead.
        if (activity == null || activity.isFinishing() || isPrimeUser(activity)) {
            return false;
        }
        CollectionUtils.logEvent(activity, "prime_dialog_show", from);
        new MaterialAlertDialogBuilder(activity, CollectionUtils.getDialogTheme(activity))
                .setMessage(R.string.pref_premium_summary)
                .setPositiveButton(R.string.upgrade_to_prime, (dialog, which) -> {
                    // The purchase screen answers this action inside the package; the billing
                    // part registers it.
                    Intent intent = new Intent("com.welrovan.PrimeActivity").setPackage(activity.getPackageName());
                    // The intent is limited to this package, so no other app can answer it. A
                    // failure is only logged, and the dialog is already gone.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        // True as soon as the dialog is shown, whatever the user picks in it.
        return true;
    }

    /**
     * Ends the launcher's process after a change that its views read only when they are built;
     * the system starts the home screen again with the new value.
     */
    public static void killSelf(Activity activity) {
        // The activity finishes before the process ends, so the system doesn't restore it as a
        // half-torn screen.
        activity.finish();
        Process.killProcess(Process.myPid());
    }

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts. A MODE_DEFAULT answer counts as not granted.
        return appOps.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }
}

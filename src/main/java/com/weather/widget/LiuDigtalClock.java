package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The launcher's clock and weather widget family. So far it holds the lookup of the phone's
 * clock app, which every clock widget opens when tapped.
 */
public class LiuDigtalClock {
    // The stock clock apps of the common phone makers, most common first.
    private static final String[] CLOCK_PACKAGES = {
            "com.google.android.deskclock",
            "com.android.deskclock",
            "com.sec.android.app.clockpackage",
            "com.huawei.deskclock",
            "com.oneplus.deskclock",
            "com.android.BBKClock",
    };

    /** The launch intent of the installed clock app, or null when none of them is installed. */
    public static Intent getClockIntent(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : CLOCK_PACKAGES) {
            Intent intent = pm.getLaunchIntentForPackage(pkg);
            if (intent != null) {
                return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return null;
    }
}

/*
 * Registers apps with Robolectric's ShadowPackageManager so that queries for launcher activities
 * and implicit intents find them. install names the activity <package>.MainActivity, sets its
 * label, adds a MAIN/LAUNCHER filter plus any extra filters, and adds a 96 px coloured oval icon.
 * installPhoneApps installs ten apps, four of which also handle an intent.
 */
package com.p.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * Installs apps in Robolectric's package manager, as a device would have them: a launcher
 * activity with a label, an icon, and the intents it handles.
 */
public final class InstalledApps {

    /**
     * It holds only static helpers.
     */
    private InstalledApps() {
    }

    public static ComponentName install(Context context, String packageName, String label, int color,
            IntentFilter... handles) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName cn = new ComponentName(packageName, packageName + ".MainActivity");
        // addActivityIfNotPresent keeps an entry that already exists instead of replacing it.
        ActivityInfo info = pm.addActivityIfNotPresent(cn);
        info.nonLocalizedLabel = label;
        // The label is set on both the activity and its application, so that either lookup yields
        // the same text.
        info.applicationInfo.nonLocalizedLabel = label;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, launcher);
        for (IntentFilter filter : handles) {
            // The caller's filter is changed in place. CATEGORY_DEFAULT is needed for the activity
            // to match implicit startActivity intents.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(cn, filter);
        }
        ShapeDrawable icon = new ShapeDrawable(new OvalShape());
        icon.getPaint().setColor(color);
        icon.setIntrinsicWidth(96);
        icon.setIntrinsicHeight(96);
        // The icon is a 96x96 oval in the given ARGB colour.
        pm.addActivityIcon(cn, icon);
        return cn;
    }

    /** A filter for an action, with a data scheme if given. */
    public static IntentFilter handles(String action, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        // With a null scheme the filter matches the action alone.
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        return filter;
    }

    /** The apps a phone comes with; the dock takes those that handle its intents. */
    public static void installPhoneApps(Context context) {
        install(context, "com.example.phone", "Phone", 0xFF2E7D32, handles(Intent.ACTION_DIAL, null));
        install(context, "com.example.messages", "Messages", 0xFF1565C0, handles(Intent.ACTION_SENDTO, "sms"));
        install(context, "com.example.browser", "Browser", 0xFFEF6C00, handles(Intent.ACTION_VIEW, "http"));
        install(context, "com.example.camera", "Camera", 0xFF455A64, handles("android.media.action.STILL_IMAGE_CAMERA", null));
        // These six apps are added with no filter beyond MAIN/LAUNCHER.
        install(context, "com.example.clock", "Clock", 0xFF6A1B9A);
        install(context, "com.example.calendar", "Calendar", 0xFFC62828);
        install(context, "com.example.gallery", "Gallery", 0xFF00838F);
        install(context, "com.example.maps", "Maps", 0xFF558B2F);
        install(context, "com.example.music", "Music", 0xFFAD1457);
        install(context, "com.example.notes", "Notes", 0xFFF9A825);
    }
}

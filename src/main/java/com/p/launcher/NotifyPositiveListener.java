package com.p.launcher;

import android.content.Context;
import android.content.DialogInterface;

import com.p.launcher.setting.LauncherPrefs;

/**
 * "OK" of the hidden-apps screen's notification dialog: notifications of hidden apps stop
 * badging icons from then on.
 */
public class NotifyPositiveListener implements DialogInterface.OnClickListener {
    static final String PREF_MUTE_HIDDEN = "pref_hide_apps_mute_badges";

    /** The dialog's button listener; the dialog itself brings the context. */
    public NotifyPositiveListener(Object owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context comes from the dialog; the constructor argument is not kept.
        Context context = ((android.app.Dialog) dialog).getContext();
        LauncherPrefs.putBoolean(context, PREF_MUTE_HIDDEN, true);
    }

    /** Whether a package's notifications give no badge: it is hidden and hidden apps are muted. */
    public static boolean isMuted(Context context, String packageName) {
        // The list is ';'-separated; the leading ';' lets the first entry match, and the trailing
        // one keeps "com.a" from matching "com.ab". Stored "com.a;com.b;" matches "com.b".
        return packageName != null && LauncherPrefs.getBooleanCustomDefault(context, PREF_MUTE_HIDDEN, false)
                && (";" + LauncherPrefs.getStringCustomDefault(context, "pref_hide_apps", ""))
                .contains(";" + packageName + ";");
    }
}

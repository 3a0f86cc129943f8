package com.p.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Asks the user to make this app the default home app; its button (DispatchClickListener kind 6)
 * opens the system's home-app setting.
 */
public class SetDefaultLauncherDialog extends Dialog {

    public SetDefaultLauncherDialog(Context context) {
        super(context);
    }

    /**
     * Static, so a click handler can call it with the dialog.
     */
    public static void onSetDefaultClick(SetDefaultLauncherDialog dialog) {
        // The context is read before dismiss so it can still start the settings screen.
        Context context = dialog.getContext();
        dialog.dismiss();
        try {
            // NEW_TASK lets the start work even when the context is not an activity.
            context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // Some builds have no home-app setting; the dialog is gone either way.
        }
    }
}

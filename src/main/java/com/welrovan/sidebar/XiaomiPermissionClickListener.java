package com.welrovan.sidebar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Got it" on the eye-protection screen's Xiaomi permission dialog: opens the overlay permission
 * screen for this app and marks the dialog handled, so SettingsDismissListener leaves the switch on.
 */
public final class XiaomiPermissionClickListener implements DialogInterface.OnClickListener {
    public final EyeProtectionActivity activity;
    public final boolean[] handled;

    public XiaomiPermissionClickListener(EyeProtectionActivity activity, boolean[] handled) {
        this.activity = activity;
        this.handled = handled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before the settings screen starts. The one-element array is shared with the dialog's
        // creator, which reads the flag on dismiss.
        handled[0] = true;
        // The "package:" URI opens this app's own entry in the overlay permission screen.
        activity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + activity.getPackageName())));
    }
}

/*
 * Handles a button or item click in one of three dialogs, chosen by kind. Kind 0 passes the chosen
 * entry of the import dialog's activity list to its callbacks. Kind 1 opens the system screen for
 * granting overlay permission to this app. Any other kind starts the lock-pattern chooser from the
 * app-lock screen.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.welrovan.sidebar.EyeProtectionActivity;
import com.p.launcher.applock.AppLockActivity;
import com.p.launcher.locker.ChooseLockPattern;

import java.util.List;

public final class ProtectDialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ProtectDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object list = this.target;
        // kind selects which dialog this listener belongs to
        switch (kind) {
            case 0:
                GalleryImportPhotosDialogFragment fragment = (GalleryImportPhotosDialogFragment) list;
                // If the activity list has no value yet, the click does nothing.
                if (fragment.contentActivities.getValue() != null) {
                    // which is the index of the tapped dialog item, so it must line up with the
                    // list order used to build the dialog's adapter.
                    fragment.callbacks.onActivitySelected((ActivityInfo) ((List) fragment.contentActivities.getValue()).get(which));
                    return;
                }
                return;
            case 1:
                EyeProtectionActivity eyeProtectionActivity = (EyeProtectionActivity) list;
                eyeProtectionActivity.getClass();
                // The package: uri points the overlay permission settings screen at this app's own
                // entry.
                eyeProtectionActivity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + eyeProtectionActivity.getPackageName())));
                return;
            default:
                AppLockActivity appLockActivity = (AppLockActivity) list;
                appLockActivity.getClass();
                // 1103 is the request code the app-lock screen receives back with the chooser's
                // result.
                ChooseLockPattern.startChooseLockActivity(appLockActivity, 1103);
                return;
        }
    }
}

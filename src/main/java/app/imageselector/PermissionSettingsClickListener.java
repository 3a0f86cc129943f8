/*
 * Handles a dialog button in two modes. Type 0 cancels the dialog, opens the system app-details
 * settings for the image selector's package and sets openedSettings. Any other type opens the
 * overlay-permission screen through the activity held by an OverlayPermissionListener, then
 * dismisses the dialog.
 */
package app.imageselector;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.gallery.imageselector.ImageSelectorActivity;

import corner.settings.OverlayPermissionListener;

import java.util.ArrayList;

public final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;

    public PermissionSettingsClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            case 0:{
                dialogInterface.cancel();
                ArrayList list = ImageSelectorActivity.sSelectedImages;
                ImageSelectorActivity activity = (ImageSelectorActivity) target;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The "package:" URI selects which app's settings page opens.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                // Set only after startActivity has returned without throwing.
                activity.openedSettings = true;
                return;
            }
            default:{
                OverlayPermissionListener holder = (OverlayPermissionListener) target;
                // The package URI makes the overlay-permission screen open for this app.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + holder.activity.getPackageName()));
                holder.activity.startActivity(intent);
                dialogInterface.dismiss();
                return;
            }
        }
    }
}

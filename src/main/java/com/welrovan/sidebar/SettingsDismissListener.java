/*
 * Handles dialog dismissal for two hosts, picked by the type code. With type 0, host is
 * EyeProtectionActivity and arg is a one-element boolean array. If that flag is still false and
 * the protection switch is on, eye protection is turned back off and its controls are disabled.
 * Any other type resets the pending download value for a wallpaper item on a
 * LiveWallpaperDisplayView.
 */
package com.welrovan.sidebar;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.wallpaper.WallpaperUtils;
import com.tortadex.wallpaper.WallpaperItem;
import com.gallerio.compat.LiveWallpaperDisplayView;

public final class SettingsDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final KeyEvent.Callback host;
    public final Object arg;

    /**
     * Host comes first, arg second and the type code last.
     */
    public SettingsDismissListener(KeyEvent.Callback callback, Object obj, int i) {
        this.type = i;
        this.host = callback;
        this.arg = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.type != 0) {
            // The containsKey check keeps dismissal from adding a key: an existing entry keeps its
            // key and only its value becomes null.
            if (((LiveWallpaperDisplayView) this.host).pendingDownloads.containsKey((WallpaperItem) this.arg)) {
                ((LiveWallpaperDisplayView) this.host).pendingDownloads.put((WallpaperItem) this.arg, null);
            }
        } else if (!((boolean[]) this.arg)[0] && (((EyeProtectionActivity) this.host).eyeProtectionOn = ((EyeProtectionActivity) this.host).switchEyeProtection.isChecked())) {
            // Permission was not granted: turn eye protection back off
            EyeProtectionActivity eyeProtectionActivity = (EyeProtectionActivity) this.host;
            // The condition above already copied the switch state into eyeProtectionOn, and this
            // resets it to false so the stored setting, the switch and the controls below agree.
            eyeProtectionActivity.eyeProtectionOn = false;
            eyeProtectionActivity.switchEyeProtection.setChecked(false);
            WallpaperUtils.setEyeProtection(eyeProtectionActivity, ((EyeProtectionActivity) this.host).eyeProtectionOn);
            // z is always false at this point, so all five controls are disabled.
            boolean z = ((EyeProtectionActivity) this.host).eyeProtectionOn;
            ((EyeProtectionActivity) this.host).switchTiming.setEnabled(z);
            ((EyeProtectionActivity) this.host).turnOnTimeLayout.setEnabled(z);
            ((EyeProtectionActivity) this.host).endTimeLayout.setEnabled(z);
            ((EyeProtectionActivity) this.host).colorSeekBar.setEnabled(z);
            ((EyeProtectionActivity) this.host).brightnessSeekBar.setEnabled(z);
            // Only the overlay in use is hidden, chosen by useFloatingView.
            if (((EyeProtectionActivity) this.host).useFloatingView) {
                ((EyeProtectionActivity) this.host).floatingView.hide();
            } else {
                ((EyeProtectionActivity) this.host).overlayView.hide();
            }
        }
    }
}

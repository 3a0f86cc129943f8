package com.welrovan.auto.wallpaper;

import android.app.Activity;
import android.view.View;

/**
 * Click handler whose kind picks the job. Kind 4: the close button of the Prime upgrade dialog
 * (UpgradePrimeDialogActivity), which leaves it without choosing.
 */
public final class WallpaperClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public WallpaperClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                ((Activity) target).finish();
                return;
            // Other kinds do nothing.
            default:
        }
    }
}

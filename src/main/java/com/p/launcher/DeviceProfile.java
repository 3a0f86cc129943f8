package com.p.launcher;

import android.content.Context;
import android.content.res.Resources;

import com.welrovan.plauncher.R;

/**
 * Sizes on this screen: icons, their labels and the dock.
 */
public class DeviceProfile {
    public final InvariantDeviceProfile inv;
    public final int iconSizePx;
    public final int iconTextSizePx;
    public final int iconDrawablePaddingPx;
    public final int hotseatBarHeightPx;
    public final int widthPx;
    public final int heightPx;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        Resources res = context.getResources();
        iconSizePx = res.getDimensionPixelSize(R.dimen.app_icon_size);
        iconTextSizePx = Utilities.pxFromDp(12, res.getDisplayMetrics());
        iconDrawablePaddingPx = Utilities.pxFromDp(4, res.getDisplayMetrics());
        hotseatBarHeightPx = iconSizePx + Utilities.pxFromDp(32, res.getDisplayMetrics());
        widthPx = res.getDisplayMetrics().widthPixels;
        heightPx = res.getDisplayMetrics().heightPixels;
    }
}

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
    /** The drawer's icons, and its grid as the drawer last measured it from the prefs. */
    public final int allAppsIconSizePx;
    /**
     * Zero until the drawer measures and sets them.
     */
    public int allAppsNumRows;
    public int allAppsNumCols;
    public final int heightPx;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        // Every size is read once here, and the profile does not follow later changes to the
        // display.
        Resources res = context.getResources();
        iconSizePx = res.getDimensionPixelSize(R.dimen.app_icon_size);
        iconTextSizePx = Utilities.pxFromDp(12, res.getDisplayMetrics());
        iconDrawablePaddingPx = Utilities.pxFromDp(4, res.getDisplayMetrics());
        // The dock is one icon tall plus 32dp.
        hotseatBarHeightPx = iconSizePx + Utilities.pxFromDp(32, res.getDisplayMetrics());
        widthPx = res.getDisplayMetrics().widthPixels;
        heightPx = res.getDisplayMetrics().heightPixels;
        allAppsIconSizePx = iconSizePx;
    }

    /** Landscape phones put the bars at the side; the home screen here is laid out upright. */
    public boolean isVerticalBarLayout() {
        // Always false, so callers take the bottom-dock path in either orientation.
        return false;
    }
}

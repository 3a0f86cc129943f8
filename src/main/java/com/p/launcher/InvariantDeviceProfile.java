package com.p.launcher;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * The grid that does not change with orientation: rows and columns of the workspace, icons in the
 * dock, and the wallpaper size the workspace asks for.
 */
public class InvariantDeviceProfile {
    /**
     * The grid is fixed at 5 rows by 4 columns, with 4 dock icons, on every device.
     */
    public final int numRows = 5;
    public final int numColumns = 4;
    public final int numHotseatIcons = 4;
    public final Point defaultWallpaperSize;
    private final DeviceProfile mDeviceProfile;

    public InvariantDeviceProfile(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int size = Math.max(metrics.widthPixels, metrics.heightPixels);
        // A square twice the short side lets the wallpaper scroll with the pages.
        defaultWallpaperSize = new Point(Math.min(size, 2 * Math.min(metrics.widthPixels, metrics.heightPixels)), size);
        mDeviceProfile = new DeviceProfile(context, this);
    }

    public DeviceProfile getDeviceProfile(Context context) {
        // The context is not consulted; every call returns the profile built in the constructor.
        return mDeviceProfile;
    }
}

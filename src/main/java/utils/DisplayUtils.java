package utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

/**
 * The screen's size for renderers that fit a picture to it.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * Width and height in pixels, as the resources see the display now (portrait gives the
     * narrower width).
     */
    public static Size getScreenSize(Context context) {
        // widthPixels follows the current rotation and can differ from the physical display size.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}

package util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts from the drawer and its menus.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    /**
     * Returns the toast without showing it; the caller calls show().
     */
    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}

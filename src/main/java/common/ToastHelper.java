package common;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's plain text toasts; the caller shows them.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    /** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static Toast makeToastWithText(Context context, int duration, String text) {
        // Toast.makeText takes the text before the duration, the reverse of this method's order.
        return Toast.makeText(context, text, duration);
    }
}

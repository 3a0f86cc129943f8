/*
 * Small UI helpers: a side-screen color read from default shared preferences, dp-to-pixel
 * conversion and an alpha-replacing color builder.
 */
package ui.system;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public abstract class UiUtils {

    public static final boolean isNougat = Build.VERSION.SDK_INT >= 25;
    public static final boolean isEnabled = true;

    public static int getSideScreenMainColor(Context context) {
        // The stored color is used only with color mode on; otherwise white is returned, and black
        // is the fallback when no color is stored.
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_color_mode", false);
        if (enabled) {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_side_screen_main_color", Color.BLACK);
        }
        return Color.WHITE;
    }

    public static int dipToPx(float dipValue, DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, displayMetrics));
    }

    public static int withAlpha(int color, int a) {
        // Alpha is taken from the top byte of a, not from its low byte: a = 0x80000000 gives alpha
        // 128, while a = 128 gives 0; red, green and blue come from color.
        return Color.argb((a & 0xff000000) >>> 24,
                (color & 0xff0000) >> 16,
                (color & 0xff00) >> 8,
                (color & 0xff));
    }
}

package util;

import android.content.Context;
import android.util.TypedValue;

import helper.AppStoreHelper;

/**
 * dp and sp to pixels for views that size themselves in code.
 */
public final class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return AppStoreHelper.dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // Rounds to the nearest pixel. Unlike dp, sp also follows the user's font scale.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}

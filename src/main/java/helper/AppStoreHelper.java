package helper;

import android.content.Context;
import android.os.Build;

/**
 * Small device facts the theme and wallpaper store screens ask for.
 */
public final class AppStoreHelper {

    private AppStoreHelper() {
    }

    public static int dpToPx(Context context, float dp) {
        return app.launcher.UiUtils.dpToPx(dp, context.getResources().getDisplayMetrics());
    }

    /** The home and lock screen take separate wallpapers from Android 7.0 (WallpaperManager.FLAG_LOCK). */
    public static boolean canChooseWallpaperTarget() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}

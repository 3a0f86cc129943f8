package helper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Small device facts the theme and wallpaper store screens ask for, and the store's ways out to
 * the Play Store and the package installer.
 */
public final class AppStoreHelper {

    /** StateListDrawable's state getters are public API from Android 10; older ones need reflection. */
    public static final boolean hasPublicStateDrawableApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /** Whether the store's previews are clipped to rounded corners. */
    public static boolean roundCornersEnabled = true;

    /** Set by canResolveIntent each time it is asked about a market link. */
    public static boolean marketAvailable;

    /** The store host measures the screen once per process and keeps the answer here. */
    public static boolean tallScreenChecked;
    public static boolean isTallScreen;

    /** Set by readScreenMetrics from the smallest screen width (600dp and up is a tablet). */
    public static boolean isTablet;
    public static int screenWidth;
    public static int screenHeight;

    private AppStoreHelper() {
    }

    public static int dpToPx(Context context, float dp) {
        return app.launcher.UiUtils.dpToPx(dp, context.getResources().getDisplayMetrics());
    }

    /** The home and lock screen take separate wallpapers from Android 7.0 (WallpaperManager.FLAG_LOCK). */
    public static boolean canChooseWallpaperTarget() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static void readScreenMetrics(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A large or xlarge screen layout also counts as a tablet, whatever its dp width.
        isTablet = resources.getConfiguration().smallestScreenWidthDp >= 600
                || (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        // Refreshes all the screen fields on each call, so a rotation or resize is seen.
        readScreenMetrics(context.getResources());
        return screenWidth;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The active network must be connected, not just connecting.
        return info != null && info.isConnected();
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        boolean resolves = intent.resolveActivity(context.getPackageManager()) != null;
        // Only market: links update marketAvailable; the https fallback leaves it as set, so after
        // openStorePage it tells whether the Play Store app could answer.
        if (intent.getData() != null && "market".equals(intent.getData().getScheme())) {
            marketAvailable = resolves;
        }
        return resolves;
    }

    /** Opens the package's page in the Play Store app, or on the web where the app is missing. */
    public static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Pinned to the Play Store app so no other market handler is offered.
        intent.setPackage("com.android.vending");
        if (!canResolveIntent(context, intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            // Cleared so any browser can open the web page.
            intent.setPackage(null);
            if (!canResolveIntent(context, intent)) {
                // When neither opens, nothing happens and no error shows.
                return;
            }
        }
        // NEW_TASK lets a context that is not an activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Asks the system to uninstall an installed theme or icon pack. */
    public static void deletePackage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Caught so a missing uninstall screen cannot crash the store; the failure is only
            // logged.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sets a theme package's bundled wallpaper drawable on the home screen. */
    public static void applyWallpaperFromResources(Context context, Resources resources, int resId) {
        try {
            // The resource bytes go to the wallpaper unscaled; any failure, a missing resource or
            // permission included, is only logged.
            WallpaperManager.getInstance(context).setStream(resources.openRawResource(resId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

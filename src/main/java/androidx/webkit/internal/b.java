/*
 * Each method makes one platform call on its argument: a returns the system wallpaper's colors,
 * and g lets the activity show over the lock screen.
 */
package androidx.webkit.internal;

import android.app.Activity;
import android.app.WallpaperColors;
import android.app.WallpaperManager;

/**
 * Static wrappers for wallpaper and activity platform calls.
 */
public abstract class b {
    public static WallpaperColors a( WallpaperManager manager) {
return manager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
} public static void g( Activity activity) {
activity.setShowWhenLocked(true);
} public static void h( WallpaperManager manager) {
manager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
}
}

package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its methods, and
 * SDK 35's android-all lacks it, so WallpaperManager couldn't load under test. Nothing creates one.
 */
public final class WallpaperDescription {
}

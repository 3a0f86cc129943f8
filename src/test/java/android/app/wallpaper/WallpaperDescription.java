package android.app.wallpaper;

/**
 * Stands in, for the tests only, for the Android 16 class that Robolectric's WallpaperManager
 * shadow names in its method signatures. The Android 15 runtime the tests run on lacks it, and
 * without it WallpaperManager cannot be loaded at all. Nothing calls it.
 */
public final class WallpaperDescription {
}

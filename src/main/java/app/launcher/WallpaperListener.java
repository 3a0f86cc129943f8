/*
 * Implemented by objects registered with WallpaperNotifier for wallpaper-change callbacks.
 */
package app.launcher;

public interface WallpaperListener {

    void onWallpaperChange();
}

/*
 * Static wrappers around single platform calls: reading the home-screen wallpaper's id and file,
 * clearing the lock-screen wallpaper, setting a Quick Settings tile's state, and completing a
 * CompletableFuture normally or exceptionally. Each method forwards to one call on its argument
 * and adds no logic.
 */
package retrofit2;

import android.app.WallpaperManager;
import android.os.ParcelFileDescriptor;
import android.service.quicksettings.Tile;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

public abstract class PlatformCompat {
    public static int getWallpaperId(WallpaperManager wallpaperManager) {
        // FLAG_SYSTEM selects the home-screen wallpaper rather than the lock-screen one.
        return wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
    }

    public static ParcelFileDescriptor getWallpaperFile(WallpaperManager wallpaperManager) {
        return wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
    }

    public static void clearWallpaper(WallpaperManager wallpaperManager) throws IOException {
        // Clears only the lock-screen wallpaper, unlike the system-flag getters above; failures
        // surface as IOException.
        wallpaperManager.clear(WallpaperManager.FLAG_LOCK);
    }

    public static void setTileUnavailable(Tile tile) {
        // The new state is shown only once the caller pushes the tile with updateTile().
        tile.setState(Tile.STATE_UNAVAILABLE);
    }

    public static void setTileInactive(Tile tile) {
        tile.setState(Tile.STATE_INACTIVE);
    }

    public static void setTileActive(Tile tile) {
        tile.setState(Tile.STATE_ACTIVE);
    }

    public static void completeFuture(CompletableFuture future, Object value) {
        future.complete(value);
    }

    public static void completeFutureExceptionally(CompletableFuture future, Throwable throwable) {
        future.completeExceptionally(throwable);
    }

    /**
     * Same effect as completeFutureExceptionally, but typed to HttpException so callers pass that
     * exception directly.
     */
    public static void completeFutureWithHttpException(
            CompletableFuture future, HttpException httpException) {
        future.completeExceptionally(httpException);
    }
}

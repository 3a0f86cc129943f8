/*
 * Applies a downloaded live wallpaper. Kind 0 stores the item's name and background path for the
 * Bezier clock and starts its service; any other kind stores the path for the Xperia Z03 wallpaper
 * and starts that service.
 */
package wallpaper.store;

import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import wallpaper.WallpaperUtils;

/** After a download: sets the Bezier clock (kind 0) or the Xperia Z03 wallpaper (kind 1) the item names. */
public final class BezierOrZ03Applier implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperItem2 item;
    public final int kind;

    public BezierOrZ03Applier(WallpaperAdapter adapter, WallpaperItem2 item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind other than 0 takes the second branch, not only kind 1.
        if (kind == 0) {
            WallpaperUtils.setBezierClockWallpaperName(adapter.context, item.name);
            WallpaperUtils.setBezierClockBackgroundPath(adapter.context, item.backgroundPath);
            WallpaperUtils.startServiceSafely(adapter.context, BezierWallpaperService.class);
        } else {
            WallpaperUtils.setXpzria03BackgroundPath(adapter.context, item.backgroundPath);
            WallpaperUtils.startServiceSafely(adapter.context, XperiaZ03WallpaperServices.class);
        }
    }
}

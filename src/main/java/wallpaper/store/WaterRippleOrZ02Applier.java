package wallpaper.store;

import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;

import wallpaper.WallpaperUtils;

/** After a download: sets the water ripple (kind 0) or the Xperia Z02 wallpaper (kind 1) the item names. */
public final class WaterRippleOrZ02Applier implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperItem2 item;
    public final int kind;

    public WaterRippleOrZ02Applier(WallpaperAdapter adapter, WallpaperItem2 item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind other than 0 takes the Xperia Z02 branch.
        if (kind == 0) {
            // Stores both paths and starts the water ripple service.
            WallpaperUtils.setWaterRippleWallpaper(adapter.context, item.backgroundPath, item.maskPath);
        } else {
            // The path is stored before the service is started, so it is in place when the service
            // runs.
            WallpaperUtils.setXpzria02BackgroundPath(adapter.context, item.backgroundPath);
            WallpaperUtils.startServiceSafely(adapter.context, XperiaZ02WallpaperServices.class);
        }
    }
}

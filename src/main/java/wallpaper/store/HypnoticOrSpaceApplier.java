/*
 * Applies a downloaded live wallpaper. Kind 0 stores the item's background path for the hypnotic
 * clock; any other kind stores its folder path for the space wallpaper. Each branch then starts
 * the matching service.
 */
package wallpaper.store;

import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;

import wallpaper.WallpaperUtils;

/** After a download: sets the hypnotic clock (kind 0) or the space wallpaper (kind 1) the item names. */
public final class HypnoticOrSpaceApplier implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperItem2 item;
    public final int kind;

    public HypnoticOrSpaceApplier(WallpaperAdapter adapter, WallpaperItem2 item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            WallpaperUtils.setHypnoticClockBackgroundPath(adapter.context, item.backgroundPath);
            WallpaperUtils.startServiceSafely(adapter.context, Clock2WallpaperService.class);
        } else {
            // The space wallpaper takes the whole unpacked folder rather than a single picture
            // path.
            WallpaperUtils.setPaceResDirPath(adapter.context, item.folderPath);
            WallpaperUtils.startServiceSafely(adapter.context, SpaceWallpaperServices.class);
        }
    }
}

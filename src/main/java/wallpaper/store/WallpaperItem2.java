/*
 * Holds one live wallpaper entry and derives its local file locations from
 * KKStoreTabHostActivity.storagePath when it is built, so that value must be set before any item
 * is created. The URLs and file size are public fields the constructor leaves unset.
 */
package wallpaper.store;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;

public final class WallpaperItem2 {
    public final String name;
    public final String type;
    public final String thumbPath;
    public final String folderPath;
    public final String zipPath;
    public String backgroundPath;
    public String maskPath;
    public int fileSize;
    public String thumbUrl;
    public String previewUrl;
    public String downloadUrl;

    /**
     * The first argument is the type and the second is the name, the reverse of the field order.
     */
    public WallpaperItem2(String str, String str2) {
        this.name = str2;
        this.type = str;
        StringBuilder h = new StringBuilder().append(KKStoreTabHostActivity.storagePath);
        String str3 = File.separator;
        h.append(str3);
        h.append(".ThemePlay/wallpaper/thumb");
        h.append(str3);
        h.append(str);
        // Type and name are joined with no separator: type space with name blue gives
        // .../thumb/spaceblue.png.
        this.thumbPath = h.append(str2).append(".png").toString();
        StringBuilder h2 = new StringBuilder().append(KKStoreTabHostActivity.storagePath);
        h2.append(str3);
        h2.append(".ThemePlay/wallpaper/LiveWallpaper");
        h2.append(str3);
        this.zipPath = h2.append(str2).append(".zip").toString();
        StringBuilder h3 = new StringBuilder().append(KKStoreTabHostActivity.storagePath);
        h3.append(str3);
        h3.append(".ThemePlay/wallpaper/LiveWallpaper");
        h3.append(str3);
        h3.append(str2);
        this.folderPath = h3.toString();
        switch (str) {
            case "xperiaz01":
            case "xperiaz02":
            case "xperiaz03":
            case "particle":
                // This path is relative to storagePath; the adapter adds that prefix before it
                // checks the file.
                this.backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + str3 + str2 + str3 + "background.jpg";
                return;
            case "hypnotic_clock":
            case "bezier_clock": {
                StringBuilder h4 = new StringBuilder().append(KKStoreTabHostActivity.storagePath);
                h4.append(str3);
                h4.append(".ThemePlay/wallpaper/LiveWallpaper");
                h4.append(str3);
                // Clock types get an absolute path that already includes storagePath.
                this.backgroundPath = h4.append(str2).append(str3).append("background.jpg").toString();
                return;
            }
            case "type_water_ripple_wallpaper":
                this.backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + str3 + str2 + str3 + "background.png";
                // Only this type sets maskPath; other types such as gradient, space and video keep
                // both paths null.
                this.maskPath = ".ThemePlay/wallpaper/LiveWallpaper" + str3 + str2 + str3 + "mask.png";
                return;
            default:
                return;
        }
    }
}

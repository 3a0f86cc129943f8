/*
 * Serializable record of one wallpaper: its image and thumbnail URIs, local thumbnail path, name,
 * description, category, tags, free flag (true by default), stat and extra text, plus a cached
 * flag, all public and mutable.
 */
package app.wallpaper3;

import java.io.Serializable;
import java.util.ArrayList;

public final class WallpaperData implements Serializable {
    public String wallpaperUri;
    public String wallpaperThumbUri;
    public String wallpaperThumbPath;
    public String wallpaperName;
    public String description;
    public String wallpaperCategory;
    public final ArrayList<String> wallpaperTags = new ArrayList<>();
    public boolean isFree = true;
    public int stat = 0;
    public String wallpaperExtra;
    public boolean isCached;

    @Override
    public final String toString() {
        // The text lists eight fields under fixed labels and leaves out wallpaperTags,
        // wallpaperExtra and isCached.
        return "WallapaperDataBeans{" +
                "WallpaperUri='" + wallpaperUri + '\'' +
                ", WallpaperThumbUri='" + wallpaperThumbUri + '\'' +
                ", WallpaperThumbPath='" + wallpaperThumbPath + '\'' +
                ", WallpaperName='" + wallpaperName + '\'' +
                ", isFress=" + isFree +
                ", stat=" + stat +
                ", describtion='" + description + '\'' +
                ", WallpaperCategory='" + wallpaperCategory + '\'' +
                '}';
    }
}

package app.wallpaper3;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for one wallpaper entry; fields are public and set directly.
 */
public final class WallpaperData implements Serializable {
    public String mWallpaperUri;
    public String mWallpaperThumbUri;
    public String mWallpaperThumbPath;
    public String mWallpaperName;
    public String mDescription;
    public String mWallpaperCategory;
    public final ArrayList<String> mWallpaperTags = new ArrayList<>();
    /**
     * Entries default to free unless a caller clears this flag.
     */
    public boolean mIsFree = true;
    public int mStat = 0;
    public String mWallpaperExtra;
    public boolean mIsCached;

    @Override
    public final String toString() {
        // Only the listed fields appear; tags, extra and cache state are left out of the text.
        return "WallapaperDataBeans{" +
                "WallpaperUri='" + mWallpaperUri + '\'' +
                ", WallpaperThumbUri='" + mWallpaperThumbUri + '\'' +
                ", WallpaperThumbPath='" + mWallpaperThumbPath + '\'' +
                ", WallpaperName='" + mWallpaperName + '\'' +
                ", isFress=" + mIsFree +
                ", stat=" + mStat +
                ", describtion='" + mDescription + '\'' +
                ", WallpaperCategory='" + mWallpaperCategory + '\'' +
                '}';
    }
}

package com.tortadex.wallpaper;

/**
 * One live wallpaper as the wallpaper config lists it and as "mine" and favourites keep it: its
 * name (also its folder), the zip to download (url), its preview and store counters.
 */
public class WallpaperItem {
    public final String name;
    public String url;
    public String preview;
    public String thumbUrl;
    public int version;
    public long size;
    public int downloads;
    public int upvote;
    public int likes;
    public String[] tabs;
    public String[] tabsCn;
    /**
     * How the wallpaper is drawn; the live-wallpaper type the effects loader takes.
     */
    public int type;
    public String category;
    public String categoryCn;
    public String hdWallpaperUrl;
    public long hdWallpaperSize;
    public boolean isHdWallpaper;
    public boolean prime;
    public boolean isDiy;
    public long modifyTime;
    /**
     * Set for wallpapers that ship inside the app rather than being downloaded.
     */
    public boolean isLocal;
    public int useCount;
    public String previewPath;
    public long timestamp;
    public boolean downloaded;
    public String thumbDir;

    public WallpaperItem(String name) {
        this.name = name;
    }
}

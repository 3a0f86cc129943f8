package com.tortadex.wallpaper;

/**
 * One parallax/live wallpaper: as the online config lists it (app.cache.WallpaperCfgLoader) and as
 * "mine" and favourites keep it (app/util/WallpaperUtils.kt): its name (also its folder), where its
 * zip and preview are, its counters, its category and tabs, and whether it needs Prime.
 */
public class WallpaperItem {
    /**
     * The name is the only final field: it also names the wallpaper's folder.
     */
    public final String name;
    public String url;
    public String preview;
    public String thumbUrl;
    public int version;
    /** Download size of the zip in bytes. */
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

    /**
     * Every other field keeps Java's default (null, 0 or false) until the config or the saved list
     * fills it.
     */
    public WallpaperItem(String name) {
        this.name = name;
    }
}

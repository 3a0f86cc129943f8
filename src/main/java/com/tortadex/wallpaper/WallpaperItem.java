package com.tortadex.wallpaper;

/**
 * One parallax/live wallpaper of the online config (app.cache.WallpaperCfgLoader): where its zip
 * and preview are, its counters, its category and tabs, and whether it needs Prime.
 */
public class WallpaperItem {
    public final String name;
    public String url;
    public String preview;
    public int version;
    /** Download size of the zip in bytes. */
    public long size;
    public int downloads;
    public int upvote;
    public String[] tabs;
    public String[] tabsCn;
    public int type;
    public String category;
    public String categoryCn;
    public String hdWallpaper;
    public long hdWallpaperSize;
    public boolean prime;

    public WallpaperItem(String name) {
        this.name = name;
    }
}

package com.welrovan.auto.wallpaper.event;

/**
 * Posted on the event bus after an auto-wallpaper setting was written, so open screens can follow it.
 */
public class WallpaperPrefChangeEvent {
    /**
     * The setting's key and the boolean it was set to.
     */
    public final String key;
    public final boolean value;

    public WallpaperPrefChangeEvent(String key, boolean value) {
        this.key = key;
        this.value = value;
    }
}

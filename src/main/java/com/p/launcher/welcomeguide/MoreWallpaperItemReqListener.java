package com.p.launcher.welcomeguide;

/**
 * Told when the guide's wallpaper list has arrived (from the guide config cache or server), so a
 * screen that opened before it can show the new items.
 */
public interface MoreWallpaperItemReqListener {
    /**
     * No items are passed in, so the listener has to read the list again itself.
     */
    void onAddMore();
}

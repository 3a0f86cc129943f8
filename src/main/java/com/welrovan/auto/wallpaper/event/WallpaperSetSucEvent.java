package com.welrovan.auto.wallpaper.event;

/**
 * Posted on the event bus after a new artwork was set as the lock screen wallpaper.
 */
public class WallpaperSetSucEvent {
}

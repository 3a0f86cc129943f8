package com.p.launcher.welcomeguide;

/**
 * A wallpaper that ships with the app rather than coming from the guide config; the guide shows it
 * first with its bundled preview. Its data is unpacked from the assets before it can be chosen.
 */
public class WallpaperInfo {
}

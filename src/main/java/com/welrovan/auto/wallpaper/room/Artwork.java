package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;
import android.net.Uri;

/**
 * Row of the artwork table: the artwork a source published last. Each source keeps one row, so
 * publishing replaces it and gives it a new id.
 */
public class Artwork {
    /** Notified once a new artwork's image is ready to be shown. */
    public static final Uri CONTENT_URI = Uri.parse("content://com.welrovan.auto.wallpaper/artwork");

    public long id;
    public ComponentName sourceComponentName;
    public Uri imageUri;
    public String title;
    public String byline;
    public String token;
}

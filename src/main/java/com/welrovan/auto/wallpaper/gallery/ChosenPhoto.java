package com.welrovan.auto.wallpaper.gallery;

import android.net.Uri;

/**
 * Row of chosen_photos: one photo the user picked into the gallery source.
 */
public class ChosenPhoto {
    /**
     * An id of 0 makes insert let SQLite assign a new _id.
     */
    public long id;
    public Uri uri;

    public ChosenPhoto(Uri uri) {
        this.uri = uri;
    }
}

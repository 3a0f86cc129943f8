package com.welrovan.auto.wallpaper.gallery;

import android.net.Uri;

import java.util.Date;

/**
 * Row of metadata_cache: the date and place a chosen photo was taken, read from its EXIF once so
 * that later turns of the same photo skip opening it again.
 */
public class Metadata {
    public long id;
    public Uri uri;
    public Date date;
    public String location;

    public Metadata(Uri uri) {
        this.uri = uri;
    }
}

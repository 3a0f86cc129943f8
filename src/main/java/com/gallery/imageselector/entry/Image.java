package com.gallery.imageselector.entry;

import android.net.Uri;

import java.util.Objects;

/**
 * One picture or video row from MediaStore, as the selectors list it.
 */
public class Image {

    public final String path;
    public final long time;
    public final String name;
    // Videos carry their length here; pictures are listed with 1.
    public final long duration;
    public final Uri uri;

    public Image(String path, long time, String name, long duration, Uri uri) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.duration = duration;
        this.uri = uri;
    }

    /**
     * The selection lists find and remove images by value, so two rows of one file are one image.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        Image other = (Image) o;
        // Time, name and duration are left out, so rows that differ only there still match;
        // hashCode must use the same two fields.
        return Objects.equals(path, other.path) && Objects.equals(uri, other.uri);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; either may be null.
        return Objects.hash(path, uri);
    }
}

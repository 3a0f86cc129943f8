package com.welrovan.auto.wallpaper.gallery;

import android.net.Uri;

/**
 * Access to metadata_cache; MetadataDao_Impl is its Room implementation.
 */
public interface MetadataDao {
    void insert(Metadata metadata);

    Metadata findByUri(Uri uri);
}

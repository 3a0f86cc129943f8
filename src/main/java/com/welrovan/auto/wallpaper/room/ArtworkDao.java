package com.welrovan.auto.wallpaper.room;

/**
 * Access to the artwork table; ArtworkDao_Impl is its Room implementation.
 */
public interface ArtworkDao {
    void insert(Artwork artwork);

    ArtworkSource getCurrentArtwork();
}

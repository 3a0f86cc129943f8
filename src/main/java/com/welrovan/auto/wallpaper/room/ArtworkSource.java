package com.welrovan.auto.wallpaper.room;

/**
 * The current artwork, read through a join with the selected source.
 */
public class ArtworkSource {
    /**
     * DownloadArtworkTask reads artwork.imageUri directly, checking only the ArtworkSource for
     * null.
     */
    public Artwork artwork;
}

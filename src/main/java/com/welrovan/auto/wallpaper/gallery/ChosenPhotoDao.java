package com.welrovan.auto.wallpaper.gallery;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Access to chosen_photos; ChosenPhotoDao_Impl is its Room implementation.
 */
public interface ChosenPhotoDao {
    /**
     * Both reads return photos newest first, by descending _id.
     */
    LiveData<List<ChosenPhoto>> getChosenPhotos();

    /**
     * Runs the query on the calling thread.
     */
    List<ChosenPhoto> getChosenPhotosBlocking();

    void insert(List<ChosenPhoto> photos);

    void delete(List<Long> ids);
}

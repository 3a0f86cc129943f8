package com.welrovan.auto.wallpaper.gallery;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The gallery source's own database: the photos the user chose and their cached metadata.
 * GalleryDatabase_Impl is the Room-generated side.
 */
public abstract class GalleryDatabase extends RoomDatabase {
    private static volatile GalleryDatabase instance;

    public abstract ChosenPhotoDao chosenPhotoDao();

    public abstract MetadataDao metadataDao();

    public static GalleryDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (GalleryDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            GalleryDatabase.class, "gallery_source.db").build();
                }
            }
        }
        return instance;
    }
}

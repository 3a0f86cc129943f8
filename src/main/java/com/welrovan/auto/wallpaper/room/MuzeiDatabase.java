package com.welrovan.auto.wallpaper.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The auto wallpaper's database: the art sources and the artwork they published.
 * MuzeiDatabase_Impl is the Room-generated side.
 */
public abstract class MuzeiDatabase extends RoomDatabase {
    /**
     * Volatile so that the unlocked first check sees a fully built database.
     */
    private static volatile MuzeiDatabase instance;

    public abstract ArtworkDao artworkDao();

    public abstract SourceDao sourceDao();

    public static MuzeiDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MuzeiDatabase.class) {
                if (instance == null) {
                    // The application context keeps the one shared instance from holding an
                    // activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            MuzeiDatabase.class, "muzei.db").build();
                }
            }
        }
        return instance;
    }
}

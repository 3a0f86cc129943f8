/*
 * Provides Room's concrete GalleryDatabase. createOpenHelper describes schema version 1, with two
 * tables that each have a unique index on uri. It also connects the open database to the
 * invalidation tracker that LiveData queries depend on. The DAO getters create each DAO on first
 * use and share it afterwards.
 */
package com.welrovan.auto.wallpaper.gallery;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

public final class GalleryDatabase_Impl extends GalleryDatabase {
    private volatile ChosenPhotoDao _chosenPhotoDao;
    private volatile MetadataDao _metadataDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The two strings after the delegate are identity hashes that Room
        // compares with the hash stored in its master table, to catch a schema that does not
        // match.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `chosen_photos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL)");
                // Keeps one row per photo URI; the INSERT OR REPLACE in ChosenPhotoDao_Impl relies
                // on this.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chosen_photos_uri` ON `chosen_photos` (`uri`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `metadata_cache` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL, `datetime` INTEGER, `location` TEXT)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_metadata_cache_uri` ON `metadata_cache` (`uri`)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Records the schema's identity hash so that later opens can check it.
                db.execSQL(RoomMasterTable.createInsertQuery("5c1a0b8e3f2d47a69e0c8d1b2a3f4e51"));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `chosen_photos`");
                db.execSQL("DROP TABLE IF EXISTS `metadata_cache`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open database and starts change tracking for the tables named in
                // createInvalidationTracker; the LiveData from getChosenPhotos is refreshed
                // through it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "5c1a0b8e3f2d47a69e0c8d1b2a3f4e51", "a7d2c4e6f8091b3d5f7a9c1e3b5d7f90");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no views or shadow tables, so both maps are empty and only these two tables
        // are tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<>(0), "chosen_photos", "metadata_cache");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the deletes, checkpoint and VACUUM all do disk work.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `chosen_photos`");
            db.execSQL("DELETE FROM `metadata_cache`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint runs. VACUUM cannot run inside a
            // transaction, so it is skipped while an outer transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ChosenPhotoDao chosenPhotoDao() {
        // Double-checked lazy creation: the volatile read skips the lock once the DAO exists, and
        // the check inside the lock stops two threads from each building one.
        if (_chosenPhotoDao != null) {
            return _chosenPhotoDao;
        }
        synchronized (this) {
            if (_chosenPhotoDao == null) {
                _chosenPhotoDao = new ChosenPhotoDao_Impl(this);
            }
            return _chosenPhotoDao;
        }
    }

    @Override
    public MetadataDao metadataDao() {
        if (_metadataDao != null) {
            return _metadataDao;
        }
        synchronized (this) {
            if (_metadataDao == null) {
                _metadataDao = new MetadataDao_Impl(this);
            }
            return _metadataDao;
        }
    }
}

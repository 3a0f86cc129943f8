package com.welrovan.auto.wallpaper.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

public final class MuzeiDatabase_Impl extends MuzeiDatabase {
    private volatile ArtworkDao _artworkDao;
    private volatile SourceDao _sourceDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1, which is checked together with the two hashes passed after this
        // delegate.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `artwork` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceComponentName` TEXT, `imageUri` TEXT, `title` TEXT, `byline` TEXT, `token` TEXT)");
                // Unique index: each source has at most one artwork row, and a second row for the
                // same sourceComponentName conflicts.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_artwork_sourceComponentName` ON `artwork` (`sourceComponentName`)");
                // component_name holds the flattened short ComponentName that SourceDao_Impl
                // binds. The booleans are stored as 0 or 1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sources` (`component_name` TEXT NOT NULL, `selected` INTEGER NOT NULL, `supportsNextArtwork` INTEGER NOT NULL, PRIMARY KEY(`component_name`))");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // This must be the same identity hash given to the helper below. Room compares
                // them on open, so change both together.
                db.execSQL(RoomMasterTable.createInsertQuery("9e4f1c2a7b3d48e5a6c0f1d2b3e4a5c6"));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `artwork`");
                db.execSQL("DROP TABLE IF EXISTS `sources`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "9e4f1c2a7b3d48e5a6c0f1d2b3e4a5c6", "3b8e0d6f2a4c41b7983e5f0a1c2d3e4f");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only these two tables are tracked, so LiveData queries over sources re-run when that
        // table changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<>(0), "artwork", "sources");
    }

    @Override
    public void clearAllTables() {
        // A transaction followed by VACUUM is too slow for the main thread, which is asserted
        // here.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `artwork`");
            db.execSQL("DELETE FROM `sources`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpointing the write-ahead log after the commit lets VACUUM reclaim the space.
            // SQLite refuses VACUUM inside an enclosing transaction, so it is skipped there.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ArtworkDao artworkDao() {
        // Lazy double-checked creation: the volatile field skips the lock once set, and each
        // database gets only one DAO.
        if (_artworkDao != null) {
            return _artworkDao;
        }
        synchronized (this) {
            if (_artworkDao == null) {
                _artworkDao = new ArtworkDao_Impl(this);
            }
            return _artworkDao;
        }
    }

    @Override
    public SourceDao sourceDao() {
        if (_sourceDao != null) {
            return _sourceDao;
        }
        synchronized (this) {
            if (_sourceDao == null) {
                _sourceDao = new SourceDao_Impl(this);
            }
            return _sourceDao;
        }
    }
}

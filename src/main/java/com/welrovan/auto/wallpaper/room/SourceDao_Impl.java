package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class SourceDao_Impl implements SourceDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Source> __insertionAdapterOfSource;
    private final SharedSQLiteStatement __preparedStmtOfUnselectAll;

    public SourceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSource = new EntityInsertionAdapter<Source>(__db) {
            @Override
            public String createQuery() {
                // REPLACE overwrites an existing row with the same component_name, including its
                // supportsNextArtwork, with the new object's values.
                return "INSERT OR REPLACE INTO `sources` (`component_name`,`selected`,`supportsNextArtwork`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Source value) {
                // flattenToShortString here and unflattenFromString in read() must stay a matching
                // pair, as in "com.example/.ArtService".
                String _component = value.componentName == null ? null : value.componentName.flattenToShortString();
                if (_component == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _component);
                }
                stmt.bindLong(2, value.selected ? 1 : 0);
                stmt.bindLong(3, value.supportsNextArtwork ? 1 : 0);
            }
        };
        // Compiled once and reused, so every acquire in unselectAll needs its release.
        this.__preparedStmtOfUnselectAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE sources SET selected = 0";
            }
        };
    }

    @Override
    public void insert(Source source) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSource.insert(source);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void unselectAll() {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfUnselectAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUnselectAll.release(_stmt);
        }
    }

    @Override
    public LiveData<Source> getCurrentSource() {
        // If several rows are selected, ORDER BY makes the pick deterministic, and read() keeps
        // only the first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sources WHERE selected = 1 ORDER BY component_name", 0);
        // Re-runs the query each time sources is invalidated. The false means it does not run
        // inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"sources"}, false, new Callable<Source>() {
            @Override
            public Source call() {
                return read(__db.query(_statement));
            }

            // The LiveData may re-run the query at any time, so the statement is released only
            // once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Source getCurrentSourceBlocking() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sources WHERE selected = 1 ORDER BY component_name", 0);
        __db.assertNotSuspendingTransaction();
        try {
            return read(__db.query(_statement));
        } finally {
            _statement.release();
        }
    }

    private static Source read(Cursor _cursor) {
        try {
            int _cursorIndexOfComponentName = _cursor.getColumnIndexOrThrow("component_name");
            int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
            int _cursorIndexOfSupportsNextArtwork = _cursor.getColumnIndexOrThrow("supportsNextArtwork");
            // Column indexes are looked up first, so a schema mismatch throws even when no row is
            // selected, which returns null.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            Source _result = new Source(ComponentName.unflattenFromString(_cursor.getString(_cursorIndexOfComponentName)));
            _result.selected = _cursor.getInt(_cursorIndexOfSelected) != 0;
            _result.supportsNextArtwork = _cursor.getInt(_cursorIndexOfSupportsNextArtwork) != 0;
            return _result;
        } finally {
            // The cursor is closed on every path, including the null return.
            _cursor.close();
        }
    }
}

/*
 * Gives Room access to the chosen_photos table of GalleryDatabase. Each write runs in its own
 * transaction. Reads go through read, either once on the caller's thread or as LiveData that
 * queries again whenever the table is invalidated. Both reads return rows newest first, by
 * descending _id.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrovan.auto.wallpaper.gallery.converter.UriTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChosenPhotoDao_Impl implements ChosenPhotoDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ChosenPhoto> __insertionAdapterOfChosenPhoto;

    public ChosenPhotoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChosenPhoto = new EntityInsertionAdapter<ChosenPhoto>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a new _id. OR REPLACE,
                // together with the unique index on uri, makes a photo picked again replace its
                // old row instead of failing.
                return "INSERT OR REPLACE INTO `chosen_photos` (`_id`,`uri`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChosenPhoto value) {
                stmt.bindLong(1, value.id);
                String uri = value.uri == null ? null : value.uri.toString();
                if (uri == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, uri);
                }
            }
        };
    }

    @Override
    public void insert(List<ChosenPhoto> photos) {
        __db.assertNotSuspendingTransaction();
        // Uses one transaction for the whole list: either all photos are written or, if an
        // exception is thrown, none are.
        __db.beginTransaction();
        try {
            __insertionAdapterOfChosenPhoto.insert(photos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM chosen_photos WHERE _id IN (");
        // Adds one placeholder per id. For ids [3, 7] the statement is DELETE FROM chosen_photos
        // WHERE _id IN (?,?), with 3 bound to index 1 and 7 to index 2.
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ChosenPhoto>> getChosenPhotos() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chosen_photos ORDER BY _id DESC", 0);
        // The query runs again each time chosen_photos changes; false means it is not wrapped in a
        // transaction. Every run reuses the same statement, so it is released only when the
        // Callable is finalized.
        return __db.getInvalidationTracker().createLiveData(new String[]{"chosen_photos"}, false, new Callable<List<ChosenPhoto>>() {
            @Override
            public List<ChosenPhoto> call() {
                return read(__db.query(_statement));
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<ChosenPhoto> getChosenPhotosBlocking() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chosen_photos ORDER BY _id DESC", 0);
        // Runs on the caller's thread. The statement goes back to Room's pool even if the query
        // throws.
        __db.assertNotSuspendingTransaction();
        try {
            return read(__db.query(_statement));
        } finally {
            _statement.release();
        }
    }

    private static List<ChosenPhoto> read(Cursor _cursor) {
        try {
            // Column indices are looked up once by name; a missing column throws instead of
            // reading the wrong field.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            List<ChosenPhoto> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ChosenPhoto _item = new ChosenPhoto(UriTypeConverter.toUriStr(_cursor.getString(_cursorIndexOfUri)));
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed here, so callers hand over ownership of it.
            _cursor.close();
        }
    }
}

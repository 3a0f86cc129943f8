package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrovan.auto.wallpaper.gallery.converter.UriTypeConverter;

public final class ArtworkDao_Impl implements ArtworkDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Artwork> __insertionAdapterOfArtwork;

    public ArtworkDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfArtwork = new EntityInsertionAdapter<Artwork>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `artwork` (`_id`,`sourceComponentName`,`imageUri`,`title`,`byline`,`token`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Artwork value) {
                stmt.bindLong(1, value.id);
                bindString(stmt, 2, value.sourceComponentName == null ? null : value.sourceComponentName.flattenToShortString());
                bindString(stmt, 3, value.imageUri == null ? null : value.imageUri.toString());
                bindString(stmt, 4, value.title);
                bindString(stmt, 5, value.byline);
                bindString(stmt, 6, value.token);
            }
        };
    }

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(Artwork artwork) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfArtwork.insert(artwork);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ArtworkSource getCurrentArtwork() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT artwork.* FROM artwork INNER JOIN sources ON artwork.sourceComponentName = sources.component_name WHERE sources.selected = 1 ORDER BY artwork._id DESC LIMIT 1", 0);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = __db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfSourceComponentName = _cursor.getColumnIndexOrThrow("sourceComponentName");
            int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfByline = _cursor.getColumnIndexOrThrow("byline");
            int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
            if (!_cursor.moveToFirst()) {
                return null;
            }
            ArtworkSource _result = new ArtworkSource();
            _result.artwork = new Artwork();
            _result.artwork.id = _cursor.getLong(_cursorIndexOfId);
            String _component = _cursor.getString(_cursorIndexOfSourceComponentName);
            _result.artwork.sourceComponentName = _component == null ? null : ComponentName.unflattenFromString(_component);
            _result.artwork.imageUri = UriTypeConverter.toUriStr(_cursor.getString(_cursorIndexOfImageUri));
            _result.artwork.title = _cursor.getString(_cursorIndexOfTitle);
            _result.artwork.byline = _cursor.getString(_cursorIndexOfByline);
            _result.artwork.token = _cursor.getString(_cursorIndexOfToken);
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

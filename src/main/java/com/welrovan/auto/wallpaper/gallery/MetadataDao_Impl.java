/*
 * Stores and looks up cached photo metadata rows in the metadata_cache table through Room. insert
 * writes one Metadata row inside a transaction. The uri is stored as its string form and the date
 * as epoch milliseconds. findByUri runs a query keyed on that same uri string and rebuilds a
 * Metadata from the first matching row, or returns null when none matches.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrovan.auto.wallpaper.gallery.converter.UriTypeConverter;

import java.util.Date;

public final class MetadataDao_Impl implements MetadataDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Metadata> __insertionAdapterOfMetadata;

    public MetadataDao_Impl(GalleryDatabase galleryDatabase) {
        this.__db = galleryDatabase;
        // The insertion adapter compiles the SQL once and binds a Metadata's fields to its four
        // placeholders for each insert.
        this.__insertionAdapterOfMetadata = new EntityInsertionAdapter<Metadata>(galleryDatabase) {
            public final String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new row gets a generated _id; OR
                // REPLACE overwrites a row whose key already exists.
                return "INSERT OR REPLACE INTO `metadata_cache` (`_id`,`uri`,`datetime`,`location`) VALUES (nullif(?, 0),?,?,?)";
            }

            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Metadata metadata) {
                supportSQLiteStatement.bindLong(1, metadata.id);
                // A null uri is stored as SQL NULL rather than as a string.
                String uri = metadata.uri == null ? null : metadata.uri.toString();
                if (uri == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uri);
                }
                // Dates are stored as milliseconds from getTime(), for example 1000 for one second
                // past the epoch; a null date becomes SQL NULL.
                Long dateToTimestamp = metadata.date == null ? null : Long.valueOf(metadata.date.getTime());
                if (dateToTimestamp == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, dateToTimestamp.longValue());
                }
                String str = metadata.location;
                if (str == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str);
                }
            }
        };
    }

    @Override
    public final void insert(Metadata metadata) {
        // Wrapping the insert means it is committed only if setTransactionSuccessful runs; an
        // exception skips that call and the transaction is rolled back in endTransaction.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMetadata.insert(metadata);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final Metadata findByUri(Uri uri) {
        Metadata metadata;
        // The query object comes from a shared pool, so it must be released after use, which the
        // finally block does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM metadata_cache WHERE uri = ?", 1);
        // A null uri binds NULL, and since "uri = NULL" is never true in SQL, that lookup always
        // returns null.
        String uri2 = uri == null ? null : uri.toString();
        if (uri2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, uri2);
        }
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("uri");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("datetime");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("location");
            // Only the first matching row is read; further duplicates for the same uri are
            // ignored.
            if (query.moveToFirst()) {
                Uri uriStr = UriTypeConverter.toUriStr(query.getString(columnIndexOrThrow2));
                metadata = new Metadata(uriStr);
                metadata.id = query.getLong(columnIndexOrThrow);
                Long l = null;
                if (!query.isNull(columnIndexOrThrow3)) {
                    l = Long.valueOf(query.getLong(columnIndexOrThrow3));
                }
                // A missing or zero timestamp means no date
                metadata.date = l != null && l.longValue() != 0L ? new Date(l.longValue()) : null;
                metadata.location = query.getString(columnIndexOrThrow4);
            } else {
                metadata = null;
            }
            return metadata;
        } finally {
            // Closing the cursor and releasing the query happen in finally, so they run whether
            // the method returns or throws.
            query.close();
            acquire.release();
        }
    }
}

package com.p.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;

/**
 * Keeps the widget list's previews in a database of their own, so a preview is drawn once per
 * version of its app. Bitmaps of previews that were not needed after all are kept for reuse.
 */
public class WidgetPreviewLoader {
    private static final String TABLE = "shortcut_and_widget_previews";

    /** Bitmaps of cancelled loads, reused for the next previews; shared, so locked on itself. */
    final HashSet<Bitmap> mUnusedBitmaps = new HashSet<>();
    private final SQLiteOpenHelper mDb;

    public WidgetPreviewLoader(Context context) {
        mDb = new SQLiteOpenHelper(context, "widgetpreviews.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (componentName TEXT PRIMARY KEY, version INTEGER,"
                        + " lastUpdated INTEGER, preview_bitmap BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    /** Stores a preview under its key, with its app's version code and last update time. */
    void writeToDb(String key, long[] versions, Bitmap preview) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        preview.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put("componentName", key);
        values.put("version", versions[0]);
        values.put("lastUpdated", versions[1]);
        values.put("preview_bitmap", out.toByteArray());
        mDb.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}

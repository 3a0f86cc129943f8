package com.p.launcher;

import android.appwidget.AppWidgetHost;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

import com.p.launcher.LauncherSettings.Favorites;
import com.welrovan.plauncher.R;

/**
 * Keeps the workspace items in the launcher database and fills it with the default layout the
 * first time it is created.
 */
public class LauncherProvider extends ContentProvider {
    /**
     * Other code reads the file under this name, so renaming it starts the launcher with an empty
     * database.
     */
    public static final String DATABASE_NAME = "launcher.db";
    public static final String METHOD_LOAD_DEFAULT_FAVORITES = "load_default_favorites";
    public static final String METHOD_NEW_ITEM_ID = "generate_new_item_id";
    public static final String KEY_RESULT = "value";
    /** The id under which the launcher hosts its app widgets. */
    public static final int APPWIDGET_HOST_ID = 1024;
    /** The appWidgetId that the default layout gave the free-style widget. */
    public static int FREE_STYLE_WIDGET_ID_INIT = -1;

    DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is not checked: every query reads the favorites table.
        return mOpenHelper.getReadableDatabase().query(Favorites.TABLE_NAME, projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + Favorites.TABLE_NAME;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows without an id take the next one from the same counter METHOD_NEW_ITEM_ID uses, so
        // both paths share one sequence.
        if (!values.containsKey(Favorites._ID)) {
            values.put(Favorites._ID, mOpenHelper.generateNewItemId());
        }
        long id = mOpenHelper.insertAndCheck(mOpenHelper.getWritableDatabase(), values);
        // SQLiteDatabase.insert returns -1 when the row could not be written; the caller then gets
        // null instead of a uri.
        return id < 0 ? null : ContentUris.withAppendedId(Favorites.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().delete(Favorites.TABLE_NAME, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().update(Favorites.TABLE_NAME, values, selection, selectionArgs);
    }

    /**
     * METHOD_LOAD_DEFAULT_FAVORITES writes the default layout into a newly created database; the
     * result says whether it did, so the loader knows this is the first run. METHOD_NEW_ITEM_ID
     * hands out the id for an item the launcher is about to insert.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if (METHOD_LOAD_DEFAULT_FAVORITES.equals(method)) {
            result.putBoolean(KEY_RESULT, loadDefaultFavoritesIfNecessary());
        } else if (METHOD_NEW_ITEM_ID.equals(method)) {
            result.putLong(KEY_RESULT, mOpenHelper.generateNewItemId());
        }
        return result;
    }

    /**
     * Fills a new database with the default layout the app ships, from outside the provider; a
     * database that already holds a layout is left alone.
     */
    public static void loadFromAssets(Context context, android.content.res.AssetManager assets) {
        // Runs through the provider's call, so the load happens under its lock and with its
        // database helper.
        context.getContentResolver().call(Favorites.CONTENT_URI, METHOD_LOAD_DEFAULT_FAVORITES, null, null);
    }

    synchronized boolean loadDefaultFavoritesIfNecessary() {
        // Opening the database runs DatabaseHelper.onCreate on first use, which sets
        // mNewDbCreated; the check must come after this line.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (!mOpenHelper.mNewDbCreated) {
            return false;
        }
        // Cleared before parsing, so only the first call after creation loads the layout and later
        // calls return false.
        mOpenHelper.mNewDbCreated = false;
        // Widgets in the default layout are bound under the same host id the launcher uses to show
        // them.
        AppWidgetHost host = new AppWidgetHost(getContext(), APPWIDGET_HOST_ID);
        new DefaultLayoutParser(getContext(), host, mOpenHelper, db, R.xml.default_workspace).loadLayout(db);
        return true;
    }

    /** The favorites table; it hands out item ids to the layout parser. */
    static class DatabaseHelper extends SQLiteOpenHelper implements AutoInstallsLayout.LayoutParserCallback {
        boolean mNewDbCreated;
        /**
         * -1 means the highest id has not been read from the table yet; generateNewItemId reads it
         * on first use.
         */
        private long mMaxItemId = -1;

        DatabaseHelper(Context context) {
            // Version 1 with an empty onUpgrade: a change to the table needs both a new version
            // and upgrade steps.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + Favorites.TABLE_NAME + " ("
                    + "_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER, screen INTEGER, "
                    + "cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER, "
                    + "appWidgetId INTEGER NOT NULL DEFAULT -1, appWidgetProvider TEXT, rank INTEGER NOT NULL DEFAULT 0)");
            // A new table is empty, so ids can start at 1 without querying it.
            mMaxItemId = 0;
            mNewDbCreated = true;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public synchronized long generateNewItemId() {
            // IFNULL gives 0 for an empty table, so the first id is 1; with rows 1 to 7 the next
            // id is 8.
            if (mMaxItemId < 0) {
                mMaxItemId = DatabaseUtils.longForQuery(getReadableDatabase(),
                        "SELECT IFNULL(MAX(_id), 0) FROM " + Favorites.TABLE_NAME, null);
            }
            // Synchronized, so two callers never get the same id from this counter.
            return ++mMaxItemId;
        }

        @Override
        public long insertAndCheck(SQLiteDatabase db, ContentValues values) {
            return db.insert(Favorites.TABLE_NAME, null, values);
        }
    }
}

package com.p.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.p.launcher.LauncherSettings.Favorites;

/**
 * Saves what the user changes on the home screen (moves, new folders, removals) in the favorites
 * table, and keeps the model's lists in step, on the model's worker thread.
 */
public class ModelWriter {
    private final Context mContext;
    private final LauncherModel mModel;

    public ModelWriter(Context context, LauncherModel model) {
        mContext = context;
        mModel = model;
    }

    /**
     * Changes the item in memory only; the callers write the table.
     */
    private static void place(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
    }

    /** A new item gets its id at once, so that items can be put into a new folder straight away. */
    public void addItemToDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        // Placed first so onAddToDatabase writes the new position.
        place(item, container, screenId, cellX, cellY);
        // Asked on the calling thread, so item.id is set before this method returns, although the
        // row is written later.
        item.id = mContext.getContentResolver().call(Favorites.CONTENT_URI, LauncherProvider.METHOD_NEW_ITEM_ID,
                null, null).getLong(LauncherProvider.KEY_RESULT);
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // Put after onAddToDatabase so this id is the one stored, and the provider does not hand
        // out another.
        values.put(Favorites._ID, item.id);
        LauncherModel.runOnWorkerThread(() -> {
            mContext.getContentResolver().insert(Favorites.CONTENT_URI, values);
            mModel.onItemPlaced(item);
        });
    }

    public void addOrMoveItemInDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        // NO_ID marks an item that has never been written to the table.
        if (item.id == ItemInfo.NO_ID) {
            addItemToDatabase(item, container, screenId, cellX, cellY);
        } else {
            moveItemInDatabase(item, container, screenId, cellX, cellY);
        }
    }

    public void moveItemInDatabase(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        place(item, container, screenId, cellX, cellY);
        ContentValues values = new ContentValues();
        // Only position and rank change here; spans and type keep their stored values.
        values.put(Favorites.CONTAINER, item.container);
        values.put(Favorites.SCREEN, item.screenId);
        values.put(Favorites.CELLX, item.cellX);
        values.put(Favorites.CELLY, item.cellY);
        values.put(Favorites.RANK, item.rank);
        LauncherModel.runOnWorkerThread(() -> {
            mContext.getContentResolver().update(Favorites.CONTENT_URI, values, Favorites._ID + "=?",
                    new String[]{String.valueOf(item.id)});
            mModel.onItemPlaced(item);
        });
    }

    /** Saves an item's new size (a widget resized by its frame). */
    public void updateItemSpanInDatabase(ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put(Favorites.SPANX, item.spanX);
        values.put(Favorites.SPANY, item.spanY);
        LauncherModel.runOnWorkerThread(() -> mContext.getContentResolver().update(Favorites.CONTENT_URI, values,
                Favorites._ID + "=?", new String[]{String.valueOf(item.id)}));
    }

    /** Deletes the item; a folder goes with the icons in it. */
    public void deleteItemFromDatabase(ItemInfo item) {
        LauncherModel.runOnWorkerThread(() -> {
            ContentResolver resolver = mContext.getContentResolver();
            String[] args = {String.valueOf(item.id)};
            resolver.delete(Favorites.CONTENT_URI, Favorites._ID + "=?", args);
            if (item instanceof FolderInfo) {
                // An icon in a folder has the folder's id as its container; only those rows go
                // with it.
                resolver.delete(Favorites.CONTENT_URI, Favorites.CONTAINER + "=?", args);
            }
            // The model is told after the rows are gone, on the same worker thread.
            mModel.onItemDeleted(item);
        });
    }
}

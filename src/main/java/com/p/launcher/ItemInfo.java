/*
 * Holds one launcher item's placement and identity: id, type, container, screen, cell, span, rank,
 * title and user. copyFrom copies every field, title and user by reference, and the copy
 * constructor relies on it. onAddToDatabase writes the placement columns and the title for the
 * favorites table, but not the id or the user. getTargetComponent builds on getIntent, which
 * returns null here, so only subclasses that return an intent yield a component.
 */
package com.p.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

/**
 * One item of the launcher model: where it sits (container, screen, cell, span) and what it is.
 */
public class ItemInfo {
    public static final int NO_ID = -1;

    /**
     * NO_ID (-1) marks an id or container not yet given; screenId and the cells also start at -1,
     * so a new item has no place until one is set.
     */
    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int rank = 0;
    public CharSequence title;
    public UserHandle user = Process.myUserHandle();

    public ItemInfo() {
    }

    public ItemInfo(ItemInfo info) {
        copyFrom(info);
    }

    public void copyFrom(ItemInfo info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        rank = info.rank;
        title = info.title;
        user = info.user;
    }

    public Intent getIntent() {
        return null;
    }

    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }

    /** The columns that place this item, for the favorites table. */
    public void onAddToDatabase(ContentValues values) {
        values.put(LauncherSettings.Favorites.ITEM_TYPE, itemType);
        values.put(LauncherSettings.Favorites.CONTAINER, container);
        values.put(LauncherSettings.Favorites.SCREEN, screenId);
        values.put(LauncherSettings.Favorites.CELLX, cellX);
        values.put(LauncherSettings.Favorites.CELLY, cellY);
        values.put(LauncherSettings.Favorites.SPANX, spanX);
        values.put(LauncherSettings.Favorites.SPANY, spanY);
        values.put(LauncherSettings.Favorites.RANK, rank);
        // A null title goes in as SQL NULL rather than the text "null".
        values.put(LauncherSettings.Favorites.TITLE, title == null ? null : title.toString());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell(" + cellX + "," + cellY + ") title=" + title + ")";
    }
}

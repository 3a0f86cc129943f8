package com.p.launcher;

import android.content.ContentValues;
import android.content.Intent;

/**
 * An icon on the workspace, the dock or in a folder: an app or a shortcut with its launch intent.
 */
public class ShortcutInfo extends ItemInfoWithIcon {
    public Intent intent;

    public ShortcutInfo() {
        // A new item counts as an app until a caller sets another type.
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    public ShortcutInfo(ShortcutInfo info) {
        super(info);
        // The intent is copied, so changing the copy's intent leaves the original's alone.
        intent = info.intent == null ? null : new Intent(info.intent);
    }

    public ShortcutInfo(AppInfo app) {
        super(app);
        // NO_ID makes ModelWriter add this as a new row instead of moving an existing one.
        id = ItemInfo.NO_ID;
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        intent = new Intent(app.intent);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // Stored as an intent uri string; a null intent leaves the column null.
        values.put(LauncherSettings.Favorites.INTENT, intent == null ? null : intent.toUri(0));
    }
}

package com.p.launcher;

import android.net.Uri;

/**
 * Names of the launcher database: the favorites table that holds every item placed on the
 * workspace or the dock.
 */
public final class LauncherSettings {

    /**
     * Every uri the launcher sends to LauncherProvider is built on this authority.
     */
    public static final String AUTHORITY = "com.welrovan.plauncher.settings";

    private LauncherSettings() {
    }

    /** The favorites table: one row per icon, folder or widget on the workspace or the dock. */
    public static final class Favorites {
        public static final String TABLE_NAME = "favorites";
        /**
         * LauncherProvider serves the favorites table whatever path follows the authority.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

        /**
         * These names must match the columns created in LauncherProvider.DatabaseHelper.onCreate.
         */
        public static final String _ID = "_id";
        public static final String TITLE = "title";
        public static final String INTENT = "intent";
        public static final String CONTAINER = "container";
        public static final String SCREEN = "screen";
        public static final String CELLX = "cellX";
        public static final String CELLY = "cellY";
        public static final String SPANX = "spanX";
        public static final String SPANY = "spanY";
        public static final String ITEM_TYPE = "itemType";
        public static final String APPWIDGET_ID = "appWidgetId";
        public static final String APPWIDGET_PROVIDER = "appWidgetProvider";
        public static final String RANK = "rank";

        /**
         * Containers are negative; ids handed out by generateNewItemId start at 1, so a folder's
         * id used as an icon's container can't equal them.
         */
        public static final int CONTAINER_DESKTOP = -100;
        public static final int CONTAINER_HOTSEAT = -101;
        /** Folders made in the app drawer; the home screen doesn't show them. */
        public static final int CONTAINER_DRAWER = -102;

        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final int ITEM_TYPE_SHORTCUT = 1;
        public static final int ITEM_TYPE_FOLDER = 2;
        public static final int ITEM_TYPE_APPWIDGET = 4;
        // Built-in widgets drawn by the launcher itself (the default layout writes them).
        public static final int ITEM_TYPE_CUSTOM_APPWIDGET = 5;

        private Favorites() {
        }
    }
}

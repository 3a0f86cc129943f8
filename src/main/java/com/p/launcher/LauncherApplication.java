package com.p.launcher;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.ads2.AdManager;

/**
 * The launcher's application: it sets up the launcher state when the process starts and lends its
 * context to code that has none at hand.
 */
public class LauncherApplication extends Application implements provider.AppListProvider {
    private static LauncherApplication sInstance;

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext() returns null until this line runs.
        sInstance = this;
        LauncherAppState.getInstance(this);
        // The ad units, their callbacks and AdMobBean work on the manager's application and
        // handler, which only this sets up.
        AdManager.initAdManager(this);
    }

    /**
     * The dock's icons by cell, read from the loaded model, for the dock background preview. A
     * folder shows its first app's icon; getDockFolders says which cells are folders.
     */
    public Map<Integer, Drawable> getDockIcons() {
        Map<Integer, Drawable> icons = new HashMap<>();
        for (ItemInfo item : dockItems()) {
            // An empty folder shows no icon. An item that is neither folder nor shortcut is
            // skipped.
            ShortcutInfo shown = item instanceof FolderInfo
                    ? (((FolderInfo) item).contents.isEmpty() ? null : ((FolderInfo) item).contents.get(0))
                    : item instanceof ShortcutInfo ? (ShortcutInfo) item : null;
            if (shown != null && shown.iconBitmap != null) {
                // Keyed by cellX alone, so two dock items in one cellX leave only the later one.
                icons.put(item.cellX, new BitmapDrawable(getResources(), shown.iconBitmap));
            }
        }
        return icons;
    }

    /** The dock cells that hold a folder. */
    public Set<Integer> getDockFolders() {
        Set<Integer> folders = new HashSet<>();
        for (ItemInfo item : dockItems()) {
            if (item instanceof FolderInfo) {
                folders.add(item.cellX);
            }
        }
        return folders;
    }

    /** The loaded apps as the sidebar's favourites read them: component, icon and the intent that starts it. */
    @Override
    public ArrayList getAllApps() {
        // The interface returns a raw list. Its entries are appinfo.AppEntry.
        ArrayList<appinfo.AppEntry> apps = new ArrayList<>();
        // A copy, since the loader thread changes the model's list while it binds.
        for (AppInfo info : new ArrayList<>(LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data)) {
            appinfo.AppEntry entry = new appinfo.AppEntry();
            entry.componentName = info.componentName;
            // An app whose icon was never loaded gets a null icon, not a placeholder.
            entry.icon = info.iconBitmap == null ? null : new FastBitmapDrawable(info.iconBitmap);
            entry.intent = info.intent;
            apps.add(entry);
        }
        return apps;
    }

    private ArrayList<ItemInfo> dockItems() {
        ArrayList<ItemInfo> dock = new ArrayList<>();
        // A copy, since the loader thread changes the model's list while it binds.
        for (ItemInfo item : new ArrayList<>(LauncherAppState.getInstance(this).getModel().mItems)) {
            // Only hotseat items count; icons inside a dock folder are reached through the folder.
            if (item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                dock.add(item);
            }
        }
        return dock;
    }
}

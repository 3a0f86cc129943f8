package com.p.launcher.allapps;

import com.midelor.compat.ComponentKey;
import com.p.launcher.AppInfo;
import com.p.launcher.FolderInfo;
import com.p.launcher.LauncherModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * The drawer's apps by key, the most used apps among them and the drawer's folders; tells its
 * listeners after every change so the lists built from it are rebuilt.
 */
public class AllAppsStore {
    /** Told after the apps in the store change. */
    public interface OnUpdateListener {
        void onAppsUpdated();
    }

    private final HashMap<ComponentKey, AppInfo> mComponentToAppMap = new HashMap<>();
    private final ArrayList<AppInfo> mMostApps = new ArrayList<>();
    private final ArrayList<OnUpdateListener> mUpdateListeners = new ArrayList<>();
    private final ArrayList<FolderInfo> mDrawerFolders = new ArrayList<>();

    public Collection<AppInfo> getApps() {
        // The map's live values view, not a copy, so it changes along with the store.
        return mComponentToAppMap.values();
    }

    public AppInfo getApp(ComponentKey key) {
        return mComponentToAppMap.get(key);
    }

    public ArrayList<AppInfo> getMostApps() {
        return mMostApps;
    }

    public ArrayList<FolderInfo> getDrawerFolders() {
        return mDrawerFolders;
    }

    /** The model's load: its apps, and the drawer's folders that came with them. */
    public void setApps(List<AppInfo> apps) {
        mComponentToAppMap.clear();
        // Folders are read before the apps are added, so the one notification from addOrUpdateApps
        // sees both.
        readDrawerFolders();
        addOrUpdateApps(apps);
    }

    public void addOrUpdateApps(List<AppInfo> apps) {
        for (AppInfo app : apps) {
            // An app whose key is already stored replaces the stored one.
            mComponentToAppMap.put(new ComponentKey(app.componentName, app.user), app);
        }
        // Notifies once per batch, even for an empty list.
        notifyUpdate();
    }

    public void removeApps(List<AppInfo> apps) {
        for (AppInfo app : apps) {
            mComponentToAppMap.remove(new ComponentKey(app.componentName, app.user));
        }
        // Notifies even when none of the apps was stored.
        notifyUpdate();
    }

    /** Keys of apps no longer installed are passed over. */
    public void updateMostApps(ArrayList<ComponentKey> keys) {
        // Notifies no listener; the lists built from the store see the new row only on their next
        // rebuild.
        mMostApps.clear();
        for (ComponentKey key : keys) {
            AppInfo app = mComponentToAppMap.get(key);
            if (app != null) {
                mMostApps.add(app);
            }
        }
    }

    /** A drawer folder was made, changed or removed: the lists built from the store are rebuilt. */
    public void updateDrawerFolderInfoWithRefresh() {
        readDrawerFolders();
        notifyUpdate();
    }

    /** The model's drawer folders, oldest first. */
    private void readDrawerFolders() {
        mDrawerFolders.clear();
        // The TreeMap copy orders the folders by the natural order of the model's keys and leaves
        // the model's map as it was.
        mDrawerFolders.addAll(new TreeMap<>(LauncherModel.sBgDataModel.drawerFolders).values());
    }

    public void addUpdateListener(OnUpdateListener listener) {
        mUpdateListeners.add(listener);
    }

    private void notifyUpdate() {
        for (OnUpdateListener listener : mUpdateListeners) {
            listener.onAppsUpdated();
        }
    }
}

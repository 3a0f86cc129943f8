/*
 * Keeps the launcher's app list and home-screen items in memory and in step with the favorites
 * database, with every change made on one static worker thread. Package broadcasts become
 * PackageUpdatedTask jobs, and startLoader queues a LoaderTask, both through runOnWorkerThread.
 * Results reach the Launcher as Runnables posted to the main looper, which runs them in the order
 * they were posted. Those Runnables look up a weakly held Callbacks object, so initialize must be
 * called before startLoader has any effect. mItems, mFolders and mAllApps are shared by every
 * worker job, and the workspace can only be read after the app list, because loadWorkspace matches
 * rows against it.
 */
package com.p.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.p.launcher.LauncherSettings.Favorites;
import com.p.launcher.shortcuts.DeepShortcutManager;
import com.p.launcher.util.MultiHashMap;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

/**
 * The launcher's data: the installed apps and the items on the workspace and the dock. It loads
 * them on a worker thread, keeps them in step with package installs and removals and with the
 * database, and binds them to the Launcher on the main thread.
 */
public class LauncherModel extends BroadcastReceiver {
    /**
     * One looper thread shared by every model instance. Any job queued on it runs after those
     * already queued, so reads and writes of the lists below never overlap.
     */
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
    private static final Handler sWorker;
    /**
     * Every bind to the Launcher goes through this handler, so binds run on the main thread in the
     * order they were posted.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /** Run once the workspace has been bound. */
    public static final ArrayList<Runnable> mBindCompleteRunnables = new ArrayList<>();

    static {
        // The thread must be started before its looper is asked for; HandlerThread.getLooper
        // returns null for a thread that has not started.
        sWorkerThread.start();
        sWorker = new Handler(sWorkerThread.getLooper());
    }

    final LauncherAppState mApp;
    private final IconCache mIconCache;
    /**
     * Held weakly so the model does not keep a closed Launcher alive. Once it is collected,
     * getCallback returns null, and startLoader and applyCallback then do nothing.
     */
    private WeakReference<Callbacks> mCallbacks;
    /**
     * The newest loader. tryGetCallbacks compares against it, so binds still queued by an older
     * loader are dropped once a newer one replaces it.
     */
    private LoaderTask mLoaderTask;
    private boolean mModelLoaded;
    /**
     * Written by LoaderTask.run on the worker thread and read without the lock. It keeps the value
     * it had at the last load until the next load.
     */
    private boolean mHasShortcutHostPermission;

    // Worker-thread state, a copy of what the database holds.
    final ArrayList<AppInfo> mAllApps = new ArrayList<>();
    public final AllAppsList mBgAllAppsList = new AllAppsList(mAllApps);
    public static final BgDataModel sBgDataModel = new BgDataModel();
    /**
     * Top-level items, plus any non-shortcut whose container is a folder id. Shortcuts inside
     * folders are kept only in their FolderInfo's contents.
     */
    final ArrayList<ItemInfo> mItems = new ArrayList<>();
    /**
     * All folders by row id, drawer folders included. Folder children are found here by their
     * container value.
     */
    final HashMap<Long, FolderInfo> mFolders = new HashMap<>();

    LauncherModel(LauncherAppState app, IconCache iconCache) {
        mApp = app;
        mIconCache = iconCache;
    }

    public static Looper getWorkerLooper() {
        return sWorkerThread.getLooper();
    }

    /** Runs the task on the bound launcher; nothing is bound, nothing runs. */
    public static void applyCallback(LauncherModel model, com.p.launcher.graphics.ModelCallback task) {
        Callbacks callbacks = model.getCallback();
        if (callbacks != null) {
            task.execute(callbacks);
        }
    }

    public static void runOnWorkerThread(Runnable r) {
        // Already on the worker, the job runs at once instead of going behind jobs that are
        // already queued.
        if (Looper.myLooper() == sWorkerThread.getLooper()) {
            r.run();
        } else {
            sWorker.post(r);
        }
    }

    public static void dispatchRunnable(Runnable r) {
        // Runs at once when called on the main thread; from any other thread the job is posted to
        // the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sMainHandler.post(r);
        }
    }

    public void initialize(Callbacks callbacks) {
        // The same lock guards getCallback, startLoader and runAfterBindCompletes, because those
        // are called from both the main and the worker thread.
        synchronized (this) {
            mCallbacks = new WeakReference<>(callbacks);
        }
    }

    public Callbacks getCallback() {
        synchronized (this) {
            return mCallbacks == null ? null : mCallbacks.get();
        }
    }

    public boolean isModelLoaded() {
        synchronized (this) {
            return mModelLoaded;
        }
    }

    public static boolean isModelLoaded(LauncherModel model) {
        return model.isModelLoaded();
    }

    /** Whether the launcher could read other apps' shortcuts when the model was loaded. */
    public static boolean hasShortcutHostPermission(LauncherModel model) {
        return model.mHasShortcutHostPermission;
    }

    /** Runs a job on the main thread once the workspace is bound (at once if it already is). */
    public void runAfterBindCompletes(Runnable r) {
        synchronized (this) {
            // If no loader has been started yet, the job is dispatched straight away. Otherwise it
            // goes, together with the current loader, into a Launcher$41 built with code 3, and
            // that object is dispatched.
            if (mLoaderTask == null) {
                dispatchRunnable(r);
            } else {
                dispatchRunnable(new Launcher$41(3, mLoaderTask, r));
            }
        }
    }

    /** Reloads when the shortcut access changed while the launcher was away (checked on resume). */
    public void refreshShortcutsIfRequired() {
        runOnWorkerThread(new WorkspaceMultiRunnable(this, 3));
    }

    /** Loads everything again and binds it afresh. */
    public void forceReload() {
        synchronized (this) {
            // Cleared first, so isModelLoaded reports false until the new LoaderTask sets it again
            // after reading the database.
            mModelLoaded = false;
        }
        startLoader();
    }

    // ---- called by the ModelWriter on the worker thread ----

    /** Keeps the top-level list in step with an item's container; icons in folders live in their folder. */
    void onItemPlaced(ItemInfo item) {
        // A negative container is a top-level place. A non-negative one is a folder's row id, as
        // loadWorkspace resolves it through mFolders.get(item.container).
        if (item.container < 0) {
            // The contains check keeps an item that moves between top-level places from being
            // listed twice.
            if (!mItems.contains(item)) {
                mItems.add(item);
            }
            // The folder is registered again so later lookups by container id find it.
            if (item instanceof FolderInfo) {
                mFolders.put(item.id, (FolderInfo) item);
            }
        } else {
            // An item moved into a folder leaves the top-level list. Adding it to the folder's
            // contents is not done here.
            mItems.remove(item);
        }
    }

    void onItemDeleted(ItemInfo item) {
        mItems.remove(item);
        // Only the folder leaves mFolders. Its contents stay in the FolderInfo and are not deleted
        // here.
        if (item instanceof FolderInfo) {
            mFolders.remove(item.id);
        }
    }

    /** Loads (the first time) and binds everything to the callbacks. */
    public void startLoader() {
        synchronized (this) {
            Callbacks callbacks = getCallback();
            // With no live callbacks, nothing is loaded and mLoaderTask keeps its old value.
            if (callbacks == null) {
                return;
            }
            // Replacing the task makes tryGetCallbacks of any older LoaderTask return null, so
            // that task's binds still queued on the main thread do nothing.
            mLoaderTask = new LoaderTask(callbacks);
            runOnWorkerThread(mLoaderTask);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // Package broadcasts carry a "package:" URI. Its scheme-specific part is the package name,
        // and a missing or empty name ignores the broadcast.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        // Android sends an app update as REMOVED and then ADDED, both with EXTRA_REPLACING true.
        // The REMOVED part matches no branch below, and the ADDED part falls through to OP_UPDATE.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
            enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_ADD, packageName));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
            enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_REMOVE, packageName));
        } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action) || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_UPDATE, packageName));
        }
    }

    // ---- worker thread ----

    private List<ResolveInfo> queryLauncherActivities(String packageName) {
        // With a null package, setPackage leaves the query unrestricted, so loadAllApps gets the
        // launcher activities of every installed app.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        return mApp.getContext().getPackageManager().queryIntentActivities(intent, 0);
    }

    private AppInfo makeAppInfo(ResolveInfo info) {
        ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        AppInfo app = new AppInfo(cn, null);
        // Every app is recorded under the current user's handle.
        app.user = Process.myUserHandle();
        // The title and icon come from the icon cache, not from the ResolveInfo.
        mIconCache.getTitleAndIcon(app);
        return app;
    }

    private void loadAllApps() {
        // Rebuilt from scratch on every load. String.valueOf turns a null title into "null", so
        // the sort never throws on a missing label.
        mAllApps.clear();
        for (ResolveInfo info : queryLauncherActivities(null)) {
            mAllApps.add(makeAppInfo(info));
        }
        Collections.sort(mAllApps, (a, b) -> String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title)));
    }

    /**
     * Linear scan over mAllApps, so it only finds apps after loadAllApps or addPackage has filled
     * the list.
     */
    private AppInfo findApp(ComponentName cn) {
        for (AppInfo app : mAllApps) {
            if (app.componentName.equals(cn)) {
                return app;
            }
        }
        return null;
    }

    /** Reads the favorites table; icons of apps that are gone are deleted. */
    private void loadWorkspace() {
        mItems.clear();
        mFolders.clear();
        ArrayList<ShortcutInfo> inFolders = new ArrayList<>();
        ArrayList<Long> gone = new ArrayList<>();
        ContentResolver resolver = mApp.getContext().getContentResolver();
        // The rows come ordered by RANK. Folder children are added to their folder in cursor
        // order, so each folder's contents end up in rank order.
        try (Cursor c = resolver.query(Favorites.CONTENT_URI, null, null, null, Favorites.RANK)) {
            // A null cursor skips the loop. The workspace then stays empty, and only the
            // drawer-folder refresh below runs.
            while (c != null && c.moveToNext()) {
                int itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
                ItemInfo item;
                if (itemType == Favorites.ITEM_TYPE_APPLICATION || itemType == Favorites.ITEM_TYPE_SHORTCUT) {
                    ShortcutInfo shortcut = new ShortcutInfo();
                    try {
                        shortcut.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow(Favorites.INTENT)), 0);
                    } catch (URISyntaxException | NullPointerException e) {
                        shortcut.intent = null;
                    }
                    AppInfo app = shortcut.intent == null ? null : findApp(shortcut.intent.getComponent());
                    // Any application or shortcut row whose intent names no component in mAllApps
                    // is queued for deletion and not shown.
                    if (app == null) {
                        gone.add(c.getLong(c.getColumnIndexOrThrow(Favorites._ID)));
                        continue;
                    }
                    // The label and icon are taken from the installed app, not from the row.
                    shortcut.title = app.title;
                    shortcut.iconBitmap = app.iconBitmap;
                    item = shortcut;
                } else if (itemType == Favorites.ITEM_TYPE_FOLDER) {
                    FolderInfo folder = new FolderInfo();
                    folder.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
                    item = folder;
                } else if (itemType == Favorites.ITEM_TYPE_APPWIDGET || itemType == Favorites.ITEM_TYPE_CUSTOM_APPWIDGET) {
                    LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo();
                    widget.appWidgetId = c.getInt(c.getColumnIndexOrThrow(Favorites.APPWIDGET_ID));
                    String provider = c.getString(c.getColumnIndexOrThrow(Favorites.APPWIDGET_PROVIDER));
                    // The provider is stored as a flattened "package/class" string. A null column
                    // leaves providerName null.
                    widget.providerName = provider == null ? null : ComponentName.unflattenFromString(provider);
                    item = widget;
                } else {
                    // Other kinds are not shown yet; the model keeps their place.
                    item = new ItemInfo();
                }
                // Columns shared by every item type are read after the type-specific part.
                item.id = c.getLong(c.getColumnIndexOrThrow(Favorites._ID));
                item.itemType = itemType;
                item.container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
                item.screenId = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
                item.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
                item.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
                item.spanX = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX));
                item.spanY = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY));
                item.rank = c.getInt(c.getColumnIndexOrThrow(Favorites.RANK));
                // Folders are registered while the rows are read, so the second pass can find any
                // child's folder wherever that folder's row came in the order.
                if (item instanceof FolderInfo) {
                    mFolders.put(item.id, (FolderInfo) item);
                }
                // Only shortcuts inside folders wait for the second pass. Any other item goes to
                // the top-level list, whatever its container.
                if (item.container >= 0 && item instanceof ShortcutInfo) {
                    inFolders.add((ShortcutInfo) item);
                } else {
                    mItems.add(item);
                }
            }
        }
        // Runs after the cursor is read, because a child row can come before its folder's row. For
        // example, a child with container 12 read first still finds folder 12 here.
        for (ShortcutInfo item : inFolders) {
            FolderInfo folder = mFolders.get(item.container);
            if (folder != null) {
                folder.contents.add(item);
            } else {
                // A child whose folder row does not exist is deleted from the database.
                gone.add(item.id);
            }
        }
        // A folder whose apps have all gone goes too.
        for (FolderInfo folder : new ArrayList<>(mFolders.values())) {
            if (folder.contents.isEmpty()) {
                mFolders.remove(folder.id);
                mItems.remove(folder);
                gone.add(folder.id);
            }
        }
        // Rows are deleted only after the cursor has closed at the end of the try block.
        for (long id : gone) {
            deleteItem(id);
        }
        // The app drawer shows its own folders; it finds them here.
        sBgDataModel.drawerFolders.clear();
        for (FolderInfo folder : mFolders.values()) {
            if (folder.container == Favorites.CONTAINER_DRAWER) {
                sBgDataModel.drawerFolders.put(folder.id, folder);
            }
        }
    }

    /** The widgets a user can add: the built-in ones and the installed apps' providers, by package. */
    private MultiHashMap<String, LauncherAppWidgetProviderInfo> loadWidgets() {
        Context context = mApp.getContext();
        ArrayList<LauncherAppWidgetProviderInfo> all = new ArrayList<>();
        // Built-in widgets are listed before the installed providers, and both keep that order
        // inside each package's list.
        for (CustomAppWidget widget : Launcher.builtInWidgets(context)) {
            all.add(new LauncherAppWidgetProviderInfo(context, widget));
        }
        for (android.appwidget.AppWidgetProviderInfo info : android.appwidget.AppWidgetManager.getInstance(context).getInstalledProviders()) {
            all.add(LauncherAppWidgetProviderInfo.fromProviderInfo(context, info));
        }
        MultiHashMap<String, LauncherAppWidgetProviderInfo> widgets = new MultiHashMap<>();
        for (LauncherAppWidgetProviderInfo info : all) {
            // Grouped by the provider's package, so two providers from one app share one list
            // under that package name.
            widgets.computeIfAbsent(info.provider.getPackageName(), k -> new ArrayList<>()).add(info);
        }
        return widgets;
    }

    private void deleteItem(long id) {
        mApp.getContext().getContentResolver().delete(Favorites.CONTENT_URI, Favorites._ID + "=?",
                new String[]{String.valueOf(id)});
    }

    /**
     * A null target component never matches, because cn.equals(null) is false. Top-level items are
     * checked first, then every folder's contents.
     */
    private boolean isOnWorkspace(ComponentName cn) {
        for (ItemInfo item : mItems) {
            if (cn.equals(item.getTargetComponent())) {
                return true;
            }
        }
        for (FolderInfo folder : mFolders.values()) {
            for (ShortcutInfo item : folder.contents) {
                if (cn.equals(item.getTargetComponent())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screens in use, in order; the first screen is always there. */
    private ArrayList<Long> loadScreens() {
        // The TreeSet sorts and removes duplicates. Desktop items on screens 2, 0 and 2 give [0,
        // 2], and gaps are kept. Items outside the desktop add no screen.
        TreeSet<Long> screens = new TreeSet<>();
        screens.add(0L);
        for (ItemInfo item : mItems) {
            if (item.container == Favorites.CONTAINER_DESKTOP) {
                screens.add(item.screenId);
            }
        }
        return new ArrayList<>(screens);
    }

    /** Places an app's icon in the first free cell of the workspace and saves it. */
    private ShortcutInfo addToWorkspace(AppInfo app) {
        InvariantDeviceProfile idp = mApp.getInvariantDeviceProfile();
        ShortcutInfo shortcut = app.makeShortcut();
        // Screens are tried from 0 upward with no limit. A screen without desktop items has cell
        // (0, 0) free, so the loop ends there at the latest, provided the grid has at least one
        // cell.
        for (long screen = 0; ; screen++) {
            // The grid is rebuilt for each screen from mItems, counting only desktop items on that
            // screen.
            boolean[][] occupied = new boolean[idp.numColumns][idp.numRows];
            for (ItemInfo item : mItems) {
                if (item.container == Favorites.CONTAINER_DESKTOP && item.screenId == screen) {
                    // Spans are clipped to the grid and negative cells are skipped. An item at
                    // cellX 3 with spanX 2 on a 4-column grid marks only column 3.
                    for (int x = item.cellX; x < item.cellX + item.spanX && x < idp.numColumns; x++) {
                        for (int y = item.cellY; y < item.cellY + item.spanY && y < idp.numRows; y++) {
                            if (x >= 0 && y >= 0) {
                                occupied[x][y] = true;
                            }
                        }
                    }
                }
            }
            // Searches row by row, left to right. On a 4-column grid whose first row is full, the
            // icon goes to (0, 1).
            for (int y = 0; y < idp.numRows; y++) {
                for (int x = 0; x < idp.numColumns; x++) {
                    if (!occupied[x][y]) {
                        shortcut.container = Favorites.CONTAINER_DESKTOP;
                        shortcut.screenId = screen;
                        shortcut.cellX = x;
                        shortcut.cellY = y;
                        ContentValues values = new ContentValues();
                        shortcut.onAddToDatabase(values);
                        // The insert's URI ends in the new row id, which becomes the shortcut's
                        // id.
                        Uri uri = mApp.getContext().getContentResolver().insert(Favorites.CONTENT_URI, values);
                        shortcut.id = Long.parseLong(uri.getLastPathSegment());
                        // Added to mItems at once, so the next call, such as the next app of the
                        // first-run fill, sees this cell as taken.
                        mItems.add(shortcut);
                        return shortcut;
                    }
                }
            }
        }
    }

    private void enqueueModelUpdateTask(BaseModelUpdateTask task) {
        // The model is set before the task runs, because scheduleCallbackTask and the task's run
        // read mModel.
        task.mModel = this;
        runOnWorkerThread(task);
    }

    private void addPackage(String packageName, BaseModelUpdateTask task) {
        ArrayList<ItemInfo> added = new ArrayList<>();
        // A package can have several launcher activities, and each one gets its own app entry and
        // icon.
        for (ResolveInfo info : queryLauncherActivities(packageName)) {
            AppInfo app = makeAppInfo(info);
            // An activity already listed is not added twice to mAllApps.
            if (findApp(app.componentName) == null) {
                mAllApps.add(app);
            }
            // A hidden app's update does not bring its icon back.
            if (!isOnWorkspace(app.componentName) && !isHidden(mApp.getContext(), packageName)) {
                added.add(addToWorkspace(app));
            }
        }
        if (!added.isEmpty()) {
            ArrayList<Long> screens = loadScreens();
            // Screens are bound before items, so a screen opened by the new icon exists when the
            // icon is placed on it.
            task.scheduleCallbackTask(callbacks -> {
                callbacks.bindScreens(screens);
                callbacks.bindItems(added);
            });
        }
    }

    private void removePackage(String packageName, BaseModelUpdateTask task) {
        // The package's cached titles and icons are dropped along with its app entries and icons.
        mIconCache.remove(packageName);
        mAllApps.removeIf(app -> app.componentName.getPackageName().equals(packageName));
        removeShortcuts(packageName, task);
    }

    /**
     * Takes the icons of hidden apps ("pkg;pkg;") off the home screen: pages, dock and folders.
     * The apps stay in the model's list, where the hidden-apps screen finds them.
     */
    public static void removeShortcutByHideSystemWide(Context context, String hiddenPkgs) {
        LauncherModel model = LauncherAppState.getInstance(context).getModel();
        // The task runs on the worker thread like every other model change, so it cannot overlap a
        // load.
        model.enqueueModelUpdateTask(new HomeScreenAppsTask(hiddenPkgs, null));
    }

    /**
     * Puts an app's icon in the first free cell of the pages (the search screen's "Add to home
     * screen"); an app already on the home screen stays where it is.
     */
    public static void addAppToWorkspace(Context context, ComponentName cn) {
        LauncherModel model = LauncherAppState.getInstance(context).getModel();
        model.enqueueModelUpdateTask(new HomeScreenAppsTask(null, cn));
    }

    /** Hides packages ("pkg;pkg;") from the home screen, or puts one app on it. */
    private static final class HomeScreenAppsTask extends BaseModelUpdateTask {
        private final String mHiddenPkgs;
        private final ComponentName mAddApp;

        HomeScreenAppsTask(String hiddenPkgs, ComponentName addApp) {
            mHiddenPkgs = hiddenPkgs;
            mAddApp = addApp;
        }

        @Override
        public void run() {
            if (mHiddenPkgs != null) {
                // Empty parts from doubled or leading separators are skipped. "a;;b" splits into
                // "a", "" and "b", and only "a" and "b" are removed.
                for (String packageName : mHiddenPkgs.split(";")) {
                    if (!packageName.isEmpty()) {
                        mModel.removeShortcuts(packageName, this);
                    }
                }
                return;
            }
            AppInfo app = mModel.findApp(mAddApp);
            // Nothing happens if the component is not an installed launcher activity or if it
            // already has an icon on the home screen or in a folder.
            if (app == null || mModel.isOnWorkspace(mAddApp)) {
                return;
            }
            ArrayList<ItemInfo> added = new ArrayList<>();
            added.add(mModel.addToWorkspace(app));
            ArrayList<Long> screens = mModel.loadScreens();
            scheduleCallbackTask(callbacks -> {
                callbacks.bindScreens(screens);
                callbacks.bindItems(added);
            });
        }
    }

    /** Apps by label, as the drawer and the app lists show them. */
    public static java.util.Comparator<AppInfo> getAppNameComparator() {
        return (a, b) -> String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
    }

    private static boolean isHidden(Context context, String packageName) {
        // A ';' is added on both sides so only whole names match. With "com.a;com.ab;" stored,
        // ";com.a;com.ab;" contains ";com.a;", and "com.a" never matches "com.ab".
        return (";" + com.p.launcher.setting.LauncherPrefs.getStringCustomDefault(context, "pref_hide_apps", ""))
                .contains(";" + packageName + ";");
    }

    private void removeShortcuts(String packageName, BaseModelUpdateTask task) {
        ArrayList<ItemInfo> removed = new ArrayList<>();
        // Iterates over a copy because matching items are removed from mItems inside the loop.
        for (ItemInfo item : new ArrayList<>(mItems)) {
            ComponentName cn = item.getTargetComponent();
            if (cn != null && cn.getPackageName().equals(packageName)) {
                mItems.remove(item);
                removed.add(item);
                deleteItem(item.id);
            }
        }
        for (FolderInfo folder : mFolders.values()) {
            for (ShortcutInfo item : new ArrayList<>(folder.contents)) {
                if (item.getTargetComponent() != null && item.getTargetComponent().getPackageName().equals(packageName)) {
                    // The bound folder owns its list: the Launcher takes the icon out of it.
                    removed.add(item);
                    deleteItem(item.id);
                }
            }
        }
        // All removals go to the Launcher in one bind, and none is sent when nothing matched.
        if (!removed.isEmpty()) {
            task.scheduleCallbackTask(callbacks -> callbacks.bindItemsRemoved(removed));
        }
    }

    /**
     * A changed package: its icons are read again and the icons already on the home screen show
     * the new label and picture; gone, its items go too.
     */
    private void updatePackage(String packageName, BaseModelUpdateTask task) {
        mIconCache.remove(packageName);
        try {
            // NameNotFoundException means the package is no longer installed, so the change is
            // handled as a removal.
            mApp.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            removePackage(packageName, task);
            return;
        }
        // The package's old entries are dropped and read again by addPackage. That call also
        // places icons for new activities not yet on the home screen, unless the package is
        // hidden.
        mAllApps.removeIf(app -> app.componentName.getPackageName().equals(packageName));
        addPackage(packageName, task);
        // A set, so an item is reported at most once.
        HashSet<ItemInfo> updated = new HashSet<>();
        // Top-level items and every folder's children are checked together.
        ArrayList<ItemInfo> items = new ArrayList<>(mItems);
        for (FolderInfo folder : mFolders.values()) {
            items.addAll(folder.contents);
        }
        for (ItemInfo item : items) {
            // Only shortcuts whose target is a listed app of this package are refreshed. Their
            // title and icon are overwritten in place with the freshly read ones.
            AppInfo app = item instanceof ShortcutInfo && item.getTargetComponent() != null
                    ? findApp(item.getTargetComponent()) : null;
            if (app != null && app.componentName.getPackageName().equals(packageName)) {
                ((ShortcutInfo) item).title = app.title;
                ((ShortcutInfo) item).iconBitmap = app.iconBitmap;
                updated.add(item);
            }
        }
        if (!updated.isEmpty()) {
            task.scheduleCallbackTask(callbacks -> callbacks.bindRestoreItemsChange(updated));
        }
    }

    /** A job of the model on the worker thread; what it binds reaches the Launcher through scheduleCallbackTask. */
    public abstract static class BaseModelUpdateTask implements Runnable {
        /**
         * Set by enqueueModelUpdateTask before the task runs.
         */
        LauncherModel mModel;

        static LauncherModel getModel(BaseModelUpdateTask task) {
            return task.mModel;
        }

        /** The bind runs on the main thread only if the callbacks there now are still there then. */
        final void scheduleCallbackTask(CallbackTask task) {
            // The callbacks are read here on the worker thread, when the bind is scheduled. They
            // are passed with the task into a WorkspaceMultiTask built with code 1, which is
            // dispatched to the main thread.
            dispatchRunnable(new WorkspaceMultiTask(this, 1, mModel.getCallback(), task));
        }
    }

    /** An app installed, removed or changed. */
    private static final class PackageUpdatedTask extends BaseModelUpdateTask {
        static final int OP_ADD = 1;
        static final int OP_REMOVE = 2;
        static final int OP_UPDATE = 3;
        private final int mOp;
        private final String mPackageName;

        PackageUpdatedTask(int op, String packageName) {
            mOp = op;
            mPackageName = packageName;
        }

        @Override
        public void run() {
            if (mOp == OP_ADD) {
                mModel.addPackage(mPackageName, this);
            } else if (mOp == OP_REMOVE) {
                mModel.removePackage(mPackageName, this);
            } else {
                mModel.updatePackage(mPackageName, this);
            }
            // Whatever the operation, the whole app list is bound again. It is a sorted copy, so
            // the main thread reads a snapshot while the worker goes on changing mAllApps.
            ArrayList<AppInfo> apps = new ArrayList<>(mModel.mAllApps);
            Collections.sort(apps, getAppNameComparator());
            scheduleCallbackTask(callbacks -> callbacks.bindAllApplications(apps));
            // The package may bring or take widgets.
            MultiHashMap<String, LauncherAppWidgetProviderInfo> widgets = mModel.loadWidgets();
            scheduleCallbackTask(callbacks -> callbacks.bindAllWidgets(widgets));
        }
    }

    /** A bind to run on the Launcher. */
    public interface CallbackTask {
        void execute(Callbacks callbacks);
    }

    /** What the model binds to: the Launcher. */
    public interface Callbacks {
        /** Clears what was bound before, as a reload binds everything again. */
        void startBinding();

        void bindScreens(ArrayList<Long> orderedScreenIds);

        void bindItems(List<ItemInfo> items);

        void bindItemsRemoved(List<ItemInfo> items);

        /** Items whose app changed: their views show them again. */
        void bindRestoreItemsChange(HashSet<ItemInfo> updates);

        void bindAllApplications(ArrayList<AppInfo> apps);

        void finishBindingItems();

        /** The widgets a user can add, by package. */
        void bindAllWidgets(MultiHashMap<String, LauncherAppWidgetProviderInfo> allWidgets);
    }

    /**
     * Loads the apps and the workspace and binds them. On the first run the default layout fills
     * the dock and every installed app gets a place on the workspace.
     */
    public class LoaderTask implements Runnable {
        /**
         * The callbacks that were live when startLoader created this task. Every bind step passes
         * them to tryGetCallbacks.
         */
        private final Callbacks mCallbacks;
        public boolean mIsLoadingAndBindingWorkspace;

        LoaderTask(Callbacks callbacks) {
            mCallbacks = callbacks;
            // Loading starts now for whoever asks from the main thread, before the worker runs it.
            mIsLoadingAndBindingWorkspace = true;
        }

        /**
         * Returns null once a newer loader has replaced this one or once different callbacks are
         * bound. A Launcher recreated mid-load therefore receives none of this task's remaining
         * binds.
         */
        public Callbacks tryGetCallbacks(Callbacks oldCallbacks) {
            synchronized (LauncherModel.this) {
                if (mLoaderTask != this) {
                    return null;
                }
                Callbacks callbacks = getCallback();
                return callbacks == oldCallbacks ? callbacks : null;
            }
        }

        @Override
        public void run() {
            // Set again in case a finished run left it otherwise.
            mIsLoadingAndBindingWorkspace = true;
            // Read once per load. hasShortcutHostPermission returns this stored value until the
            // next load.
            mHasShortcutHostPermission = DeepShortcutManager.getInstance(mApp.getContext()).hasHostPermission();
            Bundle result = mApp.getContext().getContentResolver().call(Favorites.CONTENT_URI,
                    LauncherProvider.METHOD_LOAD_DEFAULT_FAVORITES, null, null);
            // A null bundle or a false KEY_RESULT counts as not the first run.
            boolean firstRun = result != null && result.getBoolean(LauncherProvider.KEY_RESULT);
            // The order matters. loadWorkspace resolves rows through findApp, so mAllApps must be
            // filled first.
            loadAllApps();
            loadWorkspace();
            if (firstRun) {
                // In the first-run fill, apps are placed in mAllApps' title order, each in the
                // next free cell after the previous one.
                for (AppInfo app : mAllApps) {
                    if (!isOnWorkspace(app.componentName)) {
                        addToWorkspace(app);
                    }
                }
            }
            synchronized (LauncherModel.this) {
                // Set before any bind is posted, so isModelLoaded is true while the binds below
                // are still queued.
                mModelLoaded = true;
            }
            ArrayList<Long> screens = loadScreens();
            // Copies, so the posted binds see the lists as they were here even if later worker
            // jobs change them.
            ArrayList<ItemInfo> items = new ArrayList<>(mItems);
            ArrayList<AppInfo> apps = new ArrayList<>(mAllApps);
            // These Runnables are posted in order to the main looper and run in that order:
            // startBinding, then a WorkspaceMultiTask with code 2 and the screens, then items and
            // apps, then a Launcher$41 with code 4, then widgets.
            dispatchRunnable(() -> {
                Callbacks callbacks = tryGetCallbacks(mCallbacks);
                if (callbacks != null) {
                    callbacks.startBinding();
                }
            });
            dispatchRunnable(new WorkspaceMultiTask(this, 2, mCallbacks, screens));
            dispatchRunnable(() -> {
                Callbacks callbacks = tryGetCallbacks(mCallbacks);
                if (callbacks != null) {
                    callbacks.bindItems(items);
                    callbacks.bindAllApplications(apps);
                }
            });
            dispatchRunnable(new Launcher$41(4, this, mCallbacks));
            // Widgets are read only after the workspace binds are queued, so those binds do not
            // wait for this query.
            MultiHashMap<String, LauncherAppWidgetProviderInfo> widgets = loadWidgets();
            dispatchRunnable(() -> {
                Callbacks callbacks = tryGetCallbacks(mCallbacks);
                if (callbacks != null) {
                    callbacks.bindAllWidgets(widgets);
                }
            });
        }
    }
}

package com.p.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.p.launcher.LauncherSettings.Favorites;
import com.p.launcher.allapps.AllAppsContainerView;
import com.p.launcher.dragndrop.DragController;
import com.p.launcher.dynamicui.ExtractedColors;
import com.p.launcher.dragndrop.DragLayer;
import com.p.launcher.folder.Folder;
import com.p.launcher.folder.FolderIcon;
import com.p.launcher.util.MultiHashMap;
import com.p.launcher.widget.custom.SamsungClockWidget;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.launcher.LauncherSettingsUtils;
import app.launcher.UiUtils;
import records.AppRecordManager;

/**
 * The home screen: the workspace pages and the dock, filled by the model with the installed
 * apps; tapping an icon starts its app, long-pressing it picks it up to move or remove it.
 */
public class Launcher extends BaseActivity implements LauncherModel.Callbacks, View.OnClickListener,
        View.OnLongClickListener {
    public DragLayer mDragLayer;
    public Workspace mWorkspace;
    /** The app drawer (all_apps.xml), hidden until showAppsView. */
    public AllAppsContainerView mAppsView;
    public Hotseat mHotseat;
    public DropTargetBar mDropTargetBar;
    public LauncherModel mModel;
    /** The folder shown over the home screen, if one is open. */
    public Folder mOpenFolder;
    /** Where the widget list shows; a successful drop of what was dragged from it hides it. */
    public WidgetsContainerView mWidgetsView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mExitSpringLoadedModeRunnable;
    private DragController mDragController;
    private ModelWriter mModelWriter;
    public ArrayList<AppInfo> mAllApps = new ArrayList<>();
    /** Set while an interstitial ad covers the launcher; screens coming back read it. */
    public static boolean mShowAd;
    /** The wallpaper's colours, which widget texts follow unless a fixed colour is set. */
    public ExtractedColors mExtractedColors;
    private LauncherAppWidgetHost mAppWidgetHost;
    /** Notification counts for the badges, fed by the notification listener. */
    public com.p.launcher.popup.PopupDataProvider popupDataProvider;
    /** Apps held back from binding until the drawer can take them (Launcher$2 kind 1). */
    public ArrayList<AppInfo> mTmpAppsList;
    /** Derives the adapter themes' colours again whenever the wallpaper changes. */
    private final WallpaperChangedReceiver mWallpaperChangedReceiver = new WallpaperChangedReceiver();
    // The store's themes are applied here (store screens wait for its answer).
    /** Locks again, at screen off, the apps opened with the app lock's pattern. */
    private final com.p.launcher.locker.UnlockPatternActivity.ScreenOffReceiver mScreenOffReceiver =
            new com.p.launcher.locker.UnlockPatternActivity.ScreenOffReceiver();
    /**
     * An applied theme reruns the colour work that a wallpaper change runs (Launcher$2 kind 0).
     */
    private final com.welrovan.theme.LauncherThemeReceiver mThemeApplyReceiver = new com.welrovan.theme.LauncherThemeReceiver(new Launcher$2(0, this));
    /** The clock-weather widget whose photo is being picked; the pick's result goes to it. */
    public com.p.launcher.widget.custom.ComposeClockWeatherWidgetView customClockWeatherWidgetView;
    /**
     * Registered as a field initializer because androidx allows registering only before the
     * activity is started; registering later throws.
     */
    public final androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> imageSinglePick =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), this::onImageSinglePicked);
    /** The overview's buttons (the theme store); shown with the overview. */
    public View mOverviewPanel;
    /** Widgets bound while their providers were not ready; refreshed once they are (DeferredWidgetRefresh). */
    private final ArrayList<LauncherAppWidgetInfo> mPendingWidgets = new ArrayList<>();
    /**
     * Starts true, so binds that arrive before the first onResume wait in mBindOnResumeCallbacks.
     */
    private boolean mPaused = true;
    /** Binds that came while the launcher was paused; run when it is resumed. */
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<>();
    /**
     * The request codes here, 1101 and 3003 must all differ, because onActivityResult tells them
     * apart only by code.
     */
    private static final int REQUEST_UNINSTALL = 9;
    private static final int REQUEST_UNLOCK_APP = 1104;
    /** The sidebar, under the home screen, which slides aside to show it. */
    public com.p.launcher.slidingmenu.lib.SlidingMenu mSlidingMenu;
    public com.p.launcher.slidingmenu.SampleListFragment mSidebarFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance(this);
        mModel = app.getModel();
        // From here the model reports to this launcher; its callbacks need the views found below.
        mModel.initialize(this);
        setContentView(R.layout.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mDropTargetBar = findViewById(R.id.drop_target_bar);
        mWidgetsView = findViewById(R.id.widgets_view);
        mAppsView = findViewById(R.id.apps_view);
        // Typing in the drawer's box searches its apps.
        mAppsView.setSearchBarController(new com.p.launcher.allapps.DefaultAppSearchController());
        // The overview panel's Themes button opens the store on its theme tab.
        findViewById(R.id.theme_button).setOnClickListener(new Launcher$15(this));
        // Its Prime button opens the purchase screen (WorkspaceClickListener mode 0).
        findViewById(R.id.prime_button).setOnClickListener(new WorkspaceClickListener(mWorkspace, 0));
        findViewById(R.id.wallpaper_button).setOnClickListener(new OverviewButtons(this, OverviewButtons.WALLPAPERS));
        findViewById(R.id.widget_button).setOnClickListener(new OverviewButtons(this, OverviewButtons.WIDGETS));
        findViewById(R.id.settings_button).setOnClickListener(new OverviewButtons(this, OverviewButtons.SETTINGS));
        mWorkspace.mLauncher = this;
        popupDataProvider = new com.p.launcher.popup.PopupDataProvider(this);
        com.p.launcher.notification.NotificationListener.setNotificationsChangedListener(popupDataProvider);
        mModelWriter = new ModelWriter(this, mModel);
        mExtractedColors = ExtractedColors.fromWallpaper(this);
        mAppWidgetHost = new LauncherAppWidgetHost(this);

        // Made before mDragLayer.setup and the drop target bar, which both take it.
        mDragController = new DragController(this);
        mDragLayer.setup(this, mDragController);
        mWorkspace.mDragController = mDragController;
        // The workspace first: the bar's buttons, added after it, are found first over it.
        mDragController.addDragListener(mWorkspace);
        mDragController.addDropTarget(mWorkspace);
        mDropTargetBar.setup(mDragController);
        // A long press on an empty spot of the pages reaches onLongClick with the workspace itself
        // and opens the overview.
        mWorkspace.setOnLongClickListener(this);
        mOverviewPanel = findViewById(R.id.overview_panel);
        mSlidingMenu = new com.p.launcher.slidingmenu.lib.SlidingMenu(this, R.id.sidebar_frame);
        mSlidingMenu.attachToActivity(this);
        mSidebarFragment = new com.p.launcher.slidingmenu.SampleListFragment();
        // commit() runs the transaction later on the main thread, so the fragment's views do not
        // exist yet when onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.sidebar_frame, mSidebarFragment).commit();
        mSlidingMenu.setOnOpenedListener(mSidebarFragment::onSlidMenuOpened);
        mSlidingMenu.setOnClosedListener(mSidebarFragment::onSlidMenuClosed);
        // A new user first agrees to the terms over the home screen; agreeing opens the welcome
        // guide, whose end clears the flag.
        if (LauncherSettingsUtils.getIsFirstRunWelcome(this)) {
            // Inflating with a root attaches the view. Added last, it draws over everything
            // already in the drag layer.
            getLayoutInflater().inflate(R.layout.launcher_loading_terms, mDragLayer);
        }
        // Loading starts only after every view and the drag controller exist, because the bind
        // callbacks use mDragController, mWorkspace, mHotseat and mAppsView.
        mModel.startLoader();
        // The pages' layers are built once there are pages to draw.
        mModel.runAfterBindCompletes(new Launcher$1(0, this));
        // Palette work reads the whole wallpaper, so it stays off the main thread.
        LauncherModel.runOnWorkerThread(new Launcher$2(0, this));
        // Each receiver registered here is unregistered in onDestroy. Adding one means adding both
        // calls, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerReceiver(mWallpaperChangedReceiver, new android.content.IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        registerReceiver(mScreenOffReceiver, new android.content.IntentFilter(Intent.ACTION_SCREEN_OFF));
        // Not exported, so only broadcasts from this app reach the theme receiver.
        androidx.core.content.ContextCompat.registerReceiver(this, mThemeApplyReceiver, com.welrovan.theme.LauncherThemeReceiver.filter(this), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mWallpaperChangedReceiver);
        unregisterReceiver(mThemeApplyReceiver);
        unregisterReceiver(mScreenOffReceiver);
        super.onDestroy();
    }

    // Named, not anonymous: an anonymous class would take a Launcher$N name the app's own classes use.
    private final class WallpaperChangedReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            // Each change queues a fresh run on the worker thread.
            LauncherModel.runOnWorkerThread(new Launcher$2(0, Launcher.this));
        }
    }

    /** Where the wallpaper-adapter colours go: the icon cache the icons and search bar read. */
    static IconCache getColorAdapterTarget(Launcher launcher) {
        return LauncherAppState.getInstance(launcher).getIconCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the queued binds run, so a bind that checks mPaused runs at once instead
        // of queueing again.
        mPaused = false;
        mModel.refreshShortcutsIfRequired();
        mHotseat.updateDockBackground();
        // The drawer's Hide apps entry hides the home screen while its screen opens.
        mDragLayer.setVisibility(View.VISIBLE);
        // The loop walks a copy, so a callback that adds to the list cannot throw
        // ConcurrentModificationException.
        for (Runnable r : new ArrayList<>(mBindOnResumeCallbacks)) {
            r.run();
        }
        mBindOnResumeCallbacks.clear();
    }

    @Override
    protected void onPause() {
        mPaused = true;
        super.onPause();
    }

    /** Takes away the dimming that a widget's menu put over the pages (Workspace.getScrimView). */
    public void removeBlurWorkspace() {
        Workspace.getScrimView(mWorkspace).setVisibility(View.GONE);
    }

    /** Items can be picked up once the model has bound them. */
    public boolean isDraggingEnabled() {
        return mModel.isModelLoaded();
    }

    /** Gives the screen back to the sensor after a drag or a panel held it. */
    public void unlockScreenOrientation(boolean immediate) {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Saves a new, empty folder of the app drawer, so apps can be stored under its id. */
    public FolderInfo addDrawerFolderToDatabase() {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getText(R.string.default_folder_name);
        // Drawer folders have no page or cell, so screen and cells are 0.
        mModelWriter.addItemToDatabase(folderInfo, Favorites.CONTAINER_DRAWER, 0, 0, 0);
        return folderInfo;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public ModelWriter getModelWriter() {
        return mModelWriter;
    }

    public DeviceProfile getDeviceProfile() {
        return LauncherAppState.getIDP(this).getDeviceProfile(this);
    }

    @Override
    public void onBackPressed() {
        // Home stays home: back only closes the sidebar or a folder, leaves the overview or returns to the first page.
        if (mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
        } else if (mOpenFolder != null) {
            closeFolder();
        } else if (isAppsViewVisible()) {
            // Closing the drawer or the widget list alone leaves the pages hidden;
            // updatePagesVisibility below shows them again.
            mAppsView.setVisibility(View.GONE);
        } else if (mWidgetsView.getVisibility() == View.VISIBLE) {
            mWidgetsView.setVisibility(View.GONE);
        } else if (mWorkspace.mState != Workspace.STATE_NORMAL) {
            showWorkspace(null, true);
        } else {
            mWorkspace.snapToPage(0);
        }
        updatePagesVisibility();
    }

    /** A reload binds everything again, so the old pages and dock go first. */
    @Override
    public void startBinding() {
        // The drag is cancelled first: the views it may hold are about to be removed.
        if (mDragController.isDragging()) {
            mDragController.cancelDrag();
        }
        closeFolder();
        // Listeners go before cleanup, and cleanup before the views leave, while the items can
        // still be reached through their views.
        mWorkspace.mapOverItems(false, new WorkspaceRemoveListenersOperator());
        mWorkspace.mapOverItems(false, new WorkspaceCleanupOperator(mWorkspace, 0));
        mWorkspace.removeAllViews();
        // With both cleared, getScreenWithId finds no page, so bindScreens and bindItems create
        // every page anew.
        mWorkspace.mWorkspaceScreens.clear();
        mWorkspace.mScreenOrder.clear();
        // Only the dock's cells are cleared; the Hotseat view stays.
        mHotseat.getLayout().removeAllViews();
    }

    @Override
    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        // The list's order is the page order. An id that already has a page is skipped, so a
        // repeated id makes only one page.
        for (long screenId : orderedScreenIds) {
            if (mWorkspace.getScreenWithId(screenId) == null) {
                mWorkspace.insertNewWorkspaceScreen(screenId);
            }
        }
    }

    @Override
    public void bindItems(List<ItemInfo> items) {
        for (ItemInfo item : items) {
            // Other item types get no view on the home screen.
            if (!(item instanceof ShortcutInfo) && !(item instanceof FolderInfo)
                    && !(item instanceof LauncherAppWidgetInfo)) {
                continue;
            }
            CellLayout layout;
            if (item.container == Favorites.CONTAINER_HOTSEAT) {
                layout = mHotseat.getLayout();
            } else if (item.container == Favorites.CONTAINER_DESKTOP) {
                layout = mWorkspace.getScreenWithId(item.screenId);
                if (layout == null) {
                    // An item whose page was not bound gets that page created here.
                    layout = mWorkspace.insertNewWorkspaceScreen(item.screenId);
                }
            } else {
                // Items of any other container, such as a folder or the drawer, get no view here.
                continue;
            }
            View view = item instanceof LauncherAppWidgetInfo ? inflateAppWidget((LauncherAppWidgetInfo) item)
                    : item instanceof FolderInfo ? FolderIcon.fromInfo(this, (FolderInfo) item)
                    : createShortcut(layout, (ShortcutInfo) item);
            if (view == null) {
                continue;
            }
            // -1 appends the view. The id is cast to int for the child's id, so only its low 32
            // bits count: 4294967297 becomes 1.
            layout.addViewToCellLayout(view, -1, (int) item.id,
                    new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY), true);
        }
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    /** A built-in widget's view, made by the host; null for one this build doesn't know. */
    private View inflateAppWidget(LauncherAppWidgetInfo item) {
        if (item.providerName == null) {
            return null;
        }
        AppWidgetHostView view;
        // Only an app widget is looked up with the system; a built-in one gets null here.
        android.appwidget.AppWidgetProviderInfo provider = item.itemType == Favorites.ITEM_TYPE_APPWIDGET
                ? android.appwidget.AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId) : null;
        // Built-in widgets are matched first by class name, even for an item typed as an app
        // widget.
        CustomAppWidget widget = customWidget(item.providerName.getClassName());
        if (widget != null) {
            view = mAppWidgetHost.createView(this, item.appWidgetId, new LauncherAppWidgetProviderInfo(this, widget));
            if (widget instanceof com.p.launcher.widget.custom.FlipWidget) {
                // A flip widget's pages are widgets of their own, which its view makes from its id.
                view.removeAllViews();
                View flip = new com.p.launcher.flip.FlipWidgetView(this, item.appWidgetId);
                // Its config sheet reads the widget's size from the item on the flip view itself.
                flip.setTag(item);
                view.addView(flip);
            }
        } else if (provider != null) {
            view = mAppWidgetHost.createView(this, item.appWidgetId, provider);
        } else if (item.itemType == Favorites.ITEM_TYPE_APPWIDGET) {
            // Its app is not there (yet): the place is kept until the provider comes.
            view = new PendingAppWidgetHostView(this, item);
            // Kept, so finishBindingItems can hand it to DeferredWidgetRefresh.
            mPendingWidgets.add(item);
        } else {
            return null;
        }
        view.setTag(item);
        view.setOnLongClickListener(this);
        return view;
    }

    /** The built-in widget a favorites row names by its class; null for one this build doesn't know. */
    private CustomAppWidget customWidget(String className) {
        // The first of a class counts: a flip widget's row gives its real size by its spans.
        for (CustomAppWidget widget : builtInWidgets(this)) {
            // An exact class name match. The flip widgets share one class, so the first in
            // builtInWidgets' order wins.
            if (widget.getClass().getName().equals(className)) {
                return widget;
            }
        }
        return null;
    }

    /** The built-in widgets, in the widget list's order; the flip widget comes in each of its sizes. */
    static List<CustomAppWidget> builtInWidgets(android.content.Context context) {
        // New instances on each call. FlipWidget(context, 1) must stay before its other sizes,
        // because customWidget returns the first match.
        return java.util.Arrays.asList(new SamsungClockWidget(), new com.p.launcher.widget.custom.DigitalClockWidget(),
                new com.p.launcher.widget.custom.ParallaxWeatherWidget(), new com.p.launcher.widget.custom.WeatherWidget(),
                new com.p.launcher.widget.custom.SearchWidget(), new com.p.launcher.widget.custom.FlipWidget(context, 1),
                new com.p.launcher.widget.custom.FlipWidget(context, 2), new com.p.launcher.widget.custom.FlipWidget(context, 0),
                new com.p.launcher.widget.custom.freestyle.FreeStyle4x1Widget(context),
                new com.p.launcher.widget.custom.freestyle.FreeStyleWidget(context),
                new com.p.launcher.widget.custom.ComposeClockWeatherWidget(),
                new com.p.launcher.widget.custom.ParallaxWallpaperDisplayWidget());
    }

    /** The search widget's bar opens the launcher's search screen, with the words typed so far. */
    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        startActivity(new Intent(this, com.example.search.SearchActivity.class)
                .putExtra(android.app.SearchManager.QUERY, initialQuery));
    }

    /** Voice search, from the search widget's microphone. */
    public void startVoice() {
        startActivitySafely(null, new Intent(android.speech.RecognizerIntent.ACTION_WEB_SEARCH), null);
    }

    /** The overview's Wallpapers button and the flip widget's long-press menu: the wallpaper pickers. */
    public void onClickWallpaperPicker(View v) {
        startActivitySafely(v, Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null), null);
    }

    /** The Launcher that a view's context belongs to. */
    public static Launcher getLauncher(android.content.Context context) {
        // Views may hold a themed wrapper around the Launcher.
        while (!(context instanceof Launcher) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    /**
     * A new item dropped from the widget list: the widget gets its id and its row, and shows at
     * once. A built-in widget starts with the style the default layout gives it; an app's widget
     * needs the user's leave to be bound to the launcher first, and is placed once it is given.
     */
    public void addPendingItem(PendingAddItemInfo info, long container, long screenId, int[] cell, int spanX, int spanY) {
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo();
        widget.itemType = info.itemType;
        widget.providerName = info.componentName;
        // The id is taken before binding; if the user refuses, onActivityResult deletes it again.
        widget.appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        widget.spanX = spanX;
        widget.spanY = spanY;
        widget.container = container;
        widget.screenId = screenId;
        widget.cellX = cell[0];
        widget.cellY = cell[1];
        // bindAppWidgetIdIfAllowed returns false unless the launcher may already bind this
        // provider; the system then asks the user.
        if (info.itemType == Favorites.ITEM_TYPE_APPWIDGET && !android.appwidget.AppWidgetManager.getInstance(this)
                .bindAppWidgetIdIfAllowed(widget.appWidgetId, info.componentName)) {
            // Held until onActivityResult. The field holds one widget, so only the latest such
            // widget is kept.
            mPendingBindWidget = widget;
            startActivityForResult(new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, widget.appWidgetId)
                    .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName),
                    REQUEST_BIND_APPWIDGET);
        } else {
            // A built-in widget needs no system bind; only its style is set before it is placed.
            if (info.itemType == Favorites.ITEM_TYPE_CUSTOM_APPWIDGET) {
                DefaultLayoutParser.applyDefaultStyle(this, mAppWidgetHost, info.componentName, widget.appWidgetId);
            }
            completeAddAppWidget(widget);
        }
        mWorkspace.mDeferRemoveExtraEmptyScreen = false;
    }

    /** The app's widget waiting for the user's leave to bind it (REQUEST_BIND_APPWIDGET). */
    private LauncherAppWidgetInfo mPendingBindWidget;
    private static final int REQUEST_BIND_APPWIDGET = 11;

    private void completeAddAppWidget(LauncherAppWidgetInfo widget) {
        // The row is written before the view is bound from the same item.
        mModelWriter.addItemToDatabase(widget, widget.container, widget.screenId, widget.cellX, widget.cellY);
        bindItems(java.util.Collections.singletonList(widget));
    }

    /** Items whose app changed show it again; while the launcher is away this waits for its return. */
    @Override
    public void bindRestoreItemsChange(java.util.HashSet<ItemInfo> updates) {
        if (mPaused) {
            // The updates go with the queued Launcher$43 (kind 0) and are applied at onResume.
            mBindOnResumeCallbacks.add(new Launcher$43(0, this, updates));
            return;
        }
        mWorkspace.mapOverItems(false, new WorkspaceCleanupOperator(updates, 1));
    }

    /** Asks before an app dropped on "Uninstall" goes; the drop ends when the answer is in. */
    public void showUninstallDialog(View view, ItemInfo info) {
        String packageName = info.getTargetComponent().getPackageName();
        new android.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.uninstall_app_confirm, info.title))
                .setPositiveButton(android.R.string.ok, new Launcher$26(this, view, packageName))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> mWorkspace.onUninstallActivityReturned(false))
                .show();
    }

    /** Starts the system's uninstall of the package; its answer ends the held drop (onActivityResult). */
    static void confirmPackageAction(Launcher launcher, View view, String packageName) {
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, android.net.Uri.fromParts("package", packageName, null))
                .putExtra(Intent.EXTRA_RETURN_RESULT, true);
        try {
            launcher.startActivityForResult(intent, REQUEST_UNINSTALL);
        } catch (android.content.ActivityNotFoundException e) {
            // Without an uninstaller the held drop still ends, as refused, so the workspace does
            // not wait forever.
            launcher.mWorkspace.onUninstallActivityReturned(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNINSTALL) {
            mWorkspace.onUninstallActivityReturned(resultCode == RESULT_OK);
        } else if (requestCode == REQUEST_BIND_APPWIDGET && mPendingBindWidget != null) {
            if (resultCode == RESULT_OK) {
                completeAddAppWidget(mPendingBindWidget);
            } else {
                // Refused: the allocated id is freed, so the host keeps no unbound id.
                mAppWidgetHost.deleteAppWidgetId(mPendingBindWidget.appWidgetId);
            }
            // Cleared either way, so a later result cannot place this widget twice.
            mPendingBindWidget = null;
        } else if (requestCode == 1101 && resultCode == RESULT_OK) {
            // The hidden apps' pattern was drawn right (the drawer's Hide apps entry).
            HideAppsShowActivity.startActivity(this);
        } else if (requestCode == 3003 && resultCode == RESULT_OK) {
            // The sidebar's favourites, as chosen in the app picker (ToolsClickListener kind 2).
            ArrayList<android.content.ComponentName> favorites = new ArrayList<>();
            for (com.midelor.compat.ComponentKey key : data.<com.midelor.compat.ComponentKey>getParcelableArrayListExtra("intent_key_apps")) {
                favorites.add(key.componentName);
            }
            com.welrovan.sidebar.SidebarContainerView sidebar = mSidebarFragment.sidebarView;
            com.welrovan.sidebar.SidebarContainerView.saveFavorites(this, favorites);
            sidebar.reloadItems();
            sidebar.favoritesItem.updateItems(sidebar.favoriteComponents);
        }
    }

    /** A fling to the right on the first page opens the sidebar, while the settings enable it. */
    void showSidebar() {
        // When the preference is unset, the resource default decides.
        if (com.p.launcher.setting.LauncherPrefs.getBooleanCustomDefault(this, "pref_desktop_enable_side_bar",
                getResources().getBoolean(R.bool.pref_desktop_enable_side_bar_default))) {
            mSlidingMenu.showMenu();
        }
    }

    /** Hides the status bar over the home screen (the "hide notification bar" setting). */
    void hideNotificationBar() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public View createShortcut(ViewGroup parent, ShortcutInfo info) {
        BubbleTextView view = new BubbleTextView(this);
        view.applyFromShortcutInfo(info);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    /**
     * Picks up an item on a page or the dock; icons in a folder stay in it. A long press on an
     * empty spot of the pages shows the overview.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == mWorkspace) {
            // The overview opens only from the normal state and never during a drag.
            if (mWorkspace.mState != Workspace.STATE_NORMAL || mDragController.isDragging()) {
                return false;
            }
            showOverviewMode(true);
            return true;
        }
        // Only children of the dock's layout or of a page's CellLayout qualify. Icons inside an
        // open folder have other parents and are left to it.
        boolean onWorkspace = v.getParent() == mHotseat.getLayout()
                || (v.getParent() instanceof CellLayout && v.getParent().getParent() == mWorkspace);
        if (mDragController.isDragging() || !(v.getTag() instanceof ItemInfo) || !onWorkspace) {
            return false;
        }
        mWorkspace.startDrag(new CellLayout.CellInfo(v, (ItemInfo) v.getTag()));
        return true;
    }

    // ---- states ----

    /** Opens the app drawer over the home screen, fading it in when animated. */
    public void showAppsView(boolean animated, boolean updatePredictedApps) {
        if (updatePredictedApps) {
            mAppsView.updateMostApps();
        }
        // When animated, the view starts clear and fades in over 200 ms. Otherwise it is already
        // opaque and the animation takes 0 ms.
        mAppsView.setAlpha(animated ? 0f : 1f);
        mAppsView.setVisibility(View.VISIBLE);
        mAppsView.animate().alpha(1f).setDuration(animated ? 200 : 0);
        updatePagesVisibility();
    }

    /** Shows the widget list over the home screen, in place of the overview that opens it. */
    public void showWidgetsView(boolean animated) {
        // Leaves the overview without an animation before the list covers the pages.
        showWorkspace(null, false);
        mWidgetsView.setAlpha(animated ? 0f : 1f);
        mWidgetsView.setVisibility(View.VISIBLE);
        mWidgetsView.animate().alpha(1f).setDuration(animated ? 200 : 0);
        updatePagesVisibility();
    }

    /** The drawer and the widget list stand over the wallpaper: the pages and the dock hide under them. */
    private void updatePagesVisibility() {
        // INVISIBLE rather than GONE keeps the pages' size and layout, so nothing moves when they
        // come back.
        int visibility = isAppsViewVisible() || mWidgetsView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        mWorkspace.setVisibility(visibility);
        mHotseat.setVisibility(visibility);
    }

    public boolean isAppsViewVisible() {
        return mAppsView != null && mAppsView.getVisibility() == View.VISIBLE;
    }

    public void showWorkspace(Runnable onCompleteRunnable, boolean animated) {
        mWorkspace.setState(Workspace.STATE_NORMAL, animated, onCompleteRunnable);
    }

    public void showOverviewMode(boolean animated) {
        closeFolder();
        mWorkspace.setState(Workspace.STATE_OVERVIEW, animated, null);
    }

    /** A drag outlines the pages, so it is clear where the item can go; one from the drawer goes on over the pages. */
    public void enterSpringLoadedDragMode() {
        // A drag from the drawer or the widget list goes on over the pages, so both close and the
        // pages show again.
        mAppsView.setVisibility(View.GONE);
        mWidgetsView.setVisibility(View.GONE);
        updatePagesVisibility();
        // Only from the normal state; the overview and a drag state already set are left as they
        // are.
        if (mWorkspace.mState == Workspace.STATE_NORMAL) {
            mWorkspace.setState(Workspace.STATE_SPRING_LOADED, true, null);
        }
    }

    /** After a drop, the pages leave their drag state once the delay is over. */
    public void exitSpringLoadedDragModeDelayed(int delay, Runnable onCompleteRunnable, boolean successfulDrop) {
        if (mWorkspace.mState != Workspace.STATE_SPRING_LOADED) {
            return;
        }
        // A pending exit is cancelled, so only the latest drop's delay counts.
        if (mExitSpringLoadedModeRunnable != null) {
            mHandler.removeCallbacks(mExitSpringLoadedModeRunnable);
        }
        mExitSpringLoadedModeRunnable = new Launcher$30(this, successfulDrop, onCompleteRunnable);
        // delay is in milliseconds, on the main thread's handler.
        mHandler.postDelayed(mExitSpringLoadedModeRunnable, delay);
    }

    /** Back to where the drag came from; so far drags start on the workspace only. */
    public void exitSpringLoadedDragMode() {
        if (mWorkspace.mState == Workspace.STATE_SPRING_LOADED) {
            showWorkspace(null, true);
        }
    }

    static void afterWidgetDrop(Launcher launcher) {
        launcher.mExitSpringLoadedModeRunnable = null;
    }

    /** Makes a new folder in a cell, saved at once so that icons can go into it. */
    public FolderIcon addFolder(CellLayout layout, long container, long screenId, int cellX, int cellY) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getText(R.string.default_folder_name);
        mModelWriter.addItemToDatabase(folderInfo, container, screenId, cellX, cellY);
        FolderIcon icon = FolderIcon.fromInfo(this, folderInfo);
        // A new folder always takes one cell.
        layout.addViewToCellLayout(icon, -1, (int) folderInfo.id,
                new CellLayout.LayoutParams(cellX, cellY, 1, 1), true);
        return icon;
    }

    public void openFolder(FolderIcon folderIcon) {
        // Only one folder is open at a time; opening another closes the current one first.
        closeFolder();
        mOpenFolder = folderIcon.getFolder();
        mOpenFolder.open();
    }

    public void closeFolder() {
        if (mOpenFolder != null) {
            mOpenFolder.close();
            // Nulled after closing, so closeFolder can be called again safely and back falls
            // through to the next case.
            mOpenFolder = null;
        }
    }

    /** Takes an item off the home screen: its view if given, and its row if deleteFromDb. */
    public void removeItem(View v, ItemInfo itemInfo, boolean deleteFromDb) {
        // The folder's listeners go before its view leaves the workspace.
        if (v instanceof FolderIcon) {
            ((FolderIcon) v).removeListeners();
        }
        if (v != null) {
            mWorkspace.removeWorkspaceItem(v);
        }
        // The view and the row are removed independently: v may be null, and deleteFromDb false
        // keeps the row.
        if (deleteFromDb) {
            mModelWriter.deleteItemFromDatabase(itemInfo);
        }
    }

    @Override
    public void bindItemsRemoved(List<ItemInfo> items) {
        ArrayList<View> views = new ArrayList<>();
        ArrayList<FolderInfo> folders = new ArrayList<>();
        // Views are only collected during the walk and removed after it, so the walk never sees
        // its children change.
        mWorkspace.mapOverItems(false, (view, info) -> {
            if (info != null && containsId(items, info.id)) {
                views.add(view);
            } else if (info instanceof FolderInfo) {
                folders.add((FolderInfo) info);
            }
            return false;
        });
        for (View view : views) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Icons in folders leave through their folder, which may then give way to its last app.
        for (FolderInfo folder : folders) {
            for (ItemInfo item : items) {
                // Only shortcuts whose container is this folder's id leave it.
                if (item.container == folder.id && item instanceof ShortcutInfo) {
                    folder.remove((ShortcutInfo) item, false);
                }
            }
        }
    }

    /**
     * A linear scan, so bindItemsRemoved costs items × visited views.
     */
    private static boolean containsId(List<ItemInfo> items, long id) {
        for (ItemInfo item : items) {
            if (item.id == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        // The same list object goes to both the field and the drawer.
        mAllApps = apps;
        mAppsView.setApps(apps);
    }

    /** The widgets that the widget list shows, by package. */
    public MultiHashMap<String, LauncherAppWidgetProviderInfo> mAllWidgets;
    /** The deep shortcuts of each app, by component; the model binds them after a load. */
    public MultiHashMap<ComponentName, String> mDeepShortcutMap;

    @Override
    public void bindAllWidgets(MultiHashMap<String, LauncherAppWidgetProviderInfo> allWidgets) {
        mAllWidgets = allWidgets;
        // While the launcher is away the list waits for its return (Launcher$1's last kind).
        if (mPaused) {
            mBindOnResumeCallbacks.add(new Launcher$1(4, this));
            return;
        }
        mWidgetsView.setWidgets(allWidgets);
    }

    public void bindDeepShortcutMap(MultiHashMap<ComponentName, String> deepShortcutMap) {
        mDeepShortcutMap = deepShortcutMap;
    }

    /** Widgets whose providers came back (after a restore) are shown again from their items. */
    public void bindWidgetsRestored(ArrayList<LauncherAppWidgetInfo> widgets) {
        // Matched by id, so the old views go first; binding then makes new ones from the
        // now-present providers.
        bindItemsRemoved(new ArrayList<>(widgets));
        bindItems(new ArrayList<>(widgets));
    }

    /** Where keyboard focus goes back to on the home screen. */
    static View getFocusView(Launcher launcher) {
        return launcher.mWorkspace;
    }

    @Override
    public void finishBindingItems() {
        mWorkspace.requestLayout();
        if (!mPendingWidgets.isEmpty()) {
            // A copy is handed over because the list is cleared next.
            new DeferredWidgetRefresh(mWorkspace, new ArrayList<>(mPendingWidgets), mAppWidgetHost);
            mPendingWidgets.clear();
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // A folder icon is checked before its tag, so a tap on it always opens the folder.
        if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        } else if (tag instanceof ShortcutInfo) {
            startActivitySafely(v, ((ShortcutInfo) tag).getIntent(), (ItemInfo) tag);
        } else if (tag instanceof AppInfo) {
            // An app in the drawer.
            startActivitySafely(v, ((AppInfo) tag).getIntent(), (ItemInfo) tag);
        }
    }

    public boolean startActivitySafely(View v, Intent intent, ItemInfo item) {
        if (intent == null) {
            return false;
        }
        // A locked app starts only after its pattern (AppLockActivity's choice).
        if (com.p.launcher.locker.UnlockPatternActivity.isLocked(this, intent.getComponent())) {
            com.p.launcher.locker.UnlockPatternActivity.startUnlockActivity(this, intent.getComponent(),
                    new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), REQUEST_UNLOCK_APP);
            return true;
        }
        // A copy gets FLAG_ACTIVITY_NEW_TASK, so the caller's intent is left unchanged.
        boolean started = UiUtils.startActivitySafely(this, new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The drawer's recent and most-used rows are filled from these records.
        if (started && intent.getComponent() != null) {
            AppRecordManager.getInstance(this).onAppLaunched(intent.getComponent());
        }
        return started;
    }

    /** Hands a picked photo to the waiting clock-weather widget. */
    private void onImageSinglePicked(android.net.Uri uri) {
        // A closed picker gives a null uri. A widget that is gone leaves
        // customClockWeatherWidgetView null.
        if (uri != null && customClockWeatherWidgetView != null) {
            customClockWeatherWidgetView.onPhotoSelect(uri);
        }
    }
}

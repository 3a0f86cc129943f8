/*
 * Hosts the app drawer: it keeps an AllAppsStore and an AlphabeticalAppsList built on it, and
 * shows them either as a vertical RecyclerView grid or as a horizontal paged view, chosen by the
 * "ui_drawer_style" preference. App changes arrive through setApps, addApps, updateApps and
 * removeApps, which feed the store, the list and the paged view, then refresh any running search.
 * Search results, A–Z ruler jumps, select mode for building drawer folders and the overflow menu's
 * settings dialogs are all routed through this view. The constructor builds the model and adapter,
 * onFinishInflate wires the child views, and setSearchBarController must then be called once
 * before the search-related methods are used. Most-used apps travel through a static list that
 * onAppInstallChange writes and updateMostApps reads, both under a lock on that list.
 */
package com.p.launcher.allapps;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.ParcelFileDescriptor;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.profileinstaller.e;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.UserHandleCompat;
import app.launcher.LauncherSettingsUtils;
import app.util.CollectionUtils;
import util.ToastUtils;
import app.wallpaper.WallpaperUtils;

import com.extra.preferencelib.preferences.SummaryListMDPreference;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.welrovan.auto.wallpaper.gallery.MultiActionClickListener;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.RippleView;
import com.p.launcher.AbstractFloatingView;
import com.p.launcher.AppInfo;
import com.p.launcher.BaseContainerView;
import com.p.launcher.BubbleTextView;
import com.p.launcher.DeleteDropTarget;
import com.p.launcher.DeviceProfile;
import com.p.launcher.DragSource;
import com.p.launcher.DropTarget;
import com.p.launcher.ExtendedEditText;
import com.p.launcher.FolderInfo;
import com.p.launcher.FolderListenerFilter;
import com.p.launcher.HideAppsShowActivity;
import com.p.launcher.Insettable;
import com.p.launcher.ItemInfo;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherModel;
import com.p.launcher.ShortcutAndWidgetContainer;
import com.p.launcher.ShortcutInfo;
import com.p.launcher.SuggestAppInfo;
import com.p.launcher.Utilities;
import com.p.launcher.allapps.horizontal.AppsCustomizeLayout;
import com.p.launcher.allapps.horizontal.AppsCustomizePagedView;
import com.p.launcher.dragndrop.DragController;
import com.p.launcher.folder.Folder;
import com.p.launcher.graphics.TintedDrawableSpan;
import com.p.launcher.keyboard.FocusedItemDecorator;
import com.p.launcher.locker.UnlockPatternActivity;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.setting.SettingsActivity;
import com.midelor.compat.ComponentKey;
import com.p.launcher.util.OsUtil;
import com.p.launcher.util.PackageUserKey;
import com.p.launcher.util.Themes;
import com.p.launcher.view.RulerView;
import com.p.launcher.view.RulerViewTextToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import records.AppChangeListener;
import records.AppRecord;
import records.AppRecordManager;

import com.p.launcher.dragndrop.DragOptions;

import io.IoUtils;
import retrofit2.PlatformCompat;

public class AllAppsContainerView extends BaseContainerView implements DragSource,
        View.OnLongClickListener, AllAppsSearchBarController.Callbacks, Insettable,
        SimpleSpinner.OnDropDownListener, View.OnClickListener, RulerView.OnRulerChangeListener, AppChangeListener {
    /**
     * Static, so every instance shares it; it is set from "ui_drawer_style" equalling "horizontal"
     * in the constructor and again in resetAllApps. It decides which of the two app views is
     * visible and how search, ruler, badges and insets are handled.
     */
    public static boolean mIsHorizontalDrawer;

    /**
     * Most-used apps as component keys. onAppInstallChange fills it and updateMostApps passes it
     * to the store; both hold the list's own monitor, so a reader never sees it half cleared.
     */
    private static final ArrayList<ComponentKey> mMostUseCnList = new ArrayList<>();

    /**
     * Full set of apps and drawer folders; mApps is built on top of it and folder edits end with
     * updateDrawerFolderInfoWithRefresh on it.
     */
    private final AllAppsStore mAllAppsStore = new AllAppsStore();
    /**
     * Sorted, sectioned view of the store that the grid adapter reads; it also holds the current
     * search filter and the apps picked in select mode.
     */
    public final AlphabeticalAppsList mApps;
    private final Launcher mLauncher;
    /**
     * Icon views currently toggled on in select mode; onClick adds and removes them and
     * cancelSelectMode empties the list.
     */
    private final ArrayList<View> multipleChoiceViews;
    /**
     * True only for the two launcher flavours tested in the constructor; then the ruler is shown
     * at full opacity and the A–Z tip icon stays hidden.
     */
    public final boolean showAZDirect;
    /**
     * Taken from the adapter, so the grid's spacing matches the adapter's layout; it is added to
     * the RecyclerView only when not null.
     */
    private final AllAppsGridAdapter.GridItemDecoration mItemDecoration;
    private final AllAppsGridAdapter.AppsGridLayoutManager mLayoutManager;
    /**
     * Collects keys typed while the search field is not focused (see dispatchKeyEvent);
     * clearSearchResult empties it and puts the cursor back at 0.
     */
    private SpannableStringBuilder mSearchQueryBuilder = null;
    /**
     * Created in onFinishInflate from the search container; onMeasure and the RecyclerView scroll
     * listener both rely on it being set by then.
     */
    private HeaderElevationController mElevationController;

    private ImageView mAppsCustomizePagedSearchBarDivider;

    AppsCustomizeLayout mAppsCustomizeLayout;
    public AppsCustomizePagedView mAppsCustomizePagedView;
    public SimpleSpinner mMenuView;
    public boolean mIsSelectMode;
    public View mStatusBarBg;
    private AllAppsRecyclerView mAppsRecyclerView;
    private final AllAppsGridAdapter mAdapter;
    /**
     * Cached column counts; onMeasure rebuilds the grid only when they differ from the preference,
     * and resetAllApps zeroes mNumAppsPerRow to force that rebuild.
     */
    private int mNumAppsPerRow;
    private int mNumPredictedAppsPerRow;
    private RulerView mRulerView;
    private AllAppsHeaderContainer mCreateFolderContainer;
    private RulerViewTextToast mRulerToastView;
    private View mNavBarBg;
    private ImageView mSearchMicView;
    private ExtendedEditText mSearchInput;

    private DefaultAppSearchController mSearchBarController;

    /**
     * Search bar height without the status-bar inset; onMeasure adds the top inset to it.
     */
    private final int mSearchContainerMinHeight;
    private View mSearchContainer;
    /**
     * Non-zero only in the vertical style with section names. It pads the grid, picks the section
     * merge algorithm in onMeasure and makes menu item 305 refuse to open the sort dialog.
     */
    private int mSectionNamesMargin;

    /**
     * Replaced in the constructor by the theme's dark-mode colour; any value other than white
     * tints the search text, menu icon, mic, divider and folder header in onFinishInflate.
     */
    protected  int drawerMainColor = Color.WHITE;
    /**
     * Set when a custom drawer colour contrasts more with the theme's primary colour than with
     * white; onFinishInflate then skips the white-on-dark styling and tints the paged divider with
     * the accent colour.
     */
    protected boolean autoFitCustomColor = false;
    private ImageView mTipAToZ;

    /**
     * Chosen in onFinishInflate from the drawer background colour: true gives the A–Z tip half
     * opacity, false full; resetAllApps applies it again.
     */
    private boolean mNeedHalfAlpha = false;
    /**
     * Last letter the ruler scrolled to; the grid is laid out again only when the letter changes.
     */
    private String mLastLetter = "";
    /** Held here: the preferences keep their listeners only weakly. */
    private final SharedPreferences.OnSharedPreferenceChangeListener mHiddenAppsListener = this::onPrefChanged;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: mApps must exist before the adapter, which takes it, and the adapter before
     * its decoration and layout manager are read out of it.
     */
    public AllAppsContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        multipleChoiceViews = new ArrayList<>();

        mLauncher = Launcher.getLauncher(context);
        mApps = new AlphabeticalAppsList(context, mAllAppsStore);

        this.drawerMainColor = Themes.getDarkModeColor(mLauncher, 2);
        // The style is read from the view's context first and from the launcher only when that
        // gives an empty string.
        String res = LauncherSettingsUtils.getDrawerBgColorStyle(getContext());
        if (TextUtils.isEmpty(res)) {
            res = LauncherSettingsUtils.getDrawerBgColorStyle(mLauncher);
        }
        if (TextUtils.equals("Custom", res)) {
            int color = LauncherPrefs.getIntCustomDefault(mLauncher, Color.BLACK, "pref_drawer_bg_color");

            int colorPri = getResources().getColor(R.color.theme_color_primary);
            // The alpha byte is forced to opaque because ColorUtils.calculateContrast rejects a
            // translucent background; a half-transparent custom colour is therefore judged as if
            // solid.
            int bgColor = color | 0xff000000;
            // Example: on a near-white custom background the primary colour contrasts more than
            // white does, so autoFitCustomColor becomes true and text is not turned white.
            if (ColorUtils.calculateContrast(colorPri, bgColor) > ColorUtils.calculateContrast(Color.WHITE, bgColor)) {
                this.autoFitCustomColor = true;
            }
        }
        // Set the layout manager
        mAdapter = new AllAppsGridAdapter(mLauncher, mApps, this, this);
        // Links the list to the adapter so that list changes can reach the grid.
        mApps.setAdapter(mAdapter);
        mItemDecoration = (AllAppsGridAdapter.GridItemDecoration) mAdapter.getItemDecoration();
        mLayoutManager = (AllAppsGridAdapter.AppsGridLayoutManager) mAdapter.getLayoutManager();

        mSearchQueryBuilder = new SpannableStringBuilder();
        mSearchContainerMinHeight = getResources().getDimensionPixelSize(R.dimen.all_apps_search_bar_height);

        // The default comes from resources when the preference was never written.
        String drawerStyleRes = WallpaperUtils.getStringCustomDefault(mLauncher,
                "ui_drawer_style", mLauncher.getResources().getString(R.string.default_drawer_style_orientation));
        mIsHorizontalDrawer = TextUtils.equals("horizontal", drawerStyleRes);
        // Puts a cursor at 0 in the empty buffer; TextKeyListener in dispatchKeyEvent inserts at
        // the selection and needs one to be present.
        Selection.setSelection(mSearchQueryBuilder, 0);
        // Only the vertical-with-sections style gets the extra start margin; every other style
        // leaves it at 0.
        mSectionNamesMargin = TextUtils.equals(drawerStyleRes,
                getResources().getString(R.string.drawer_style_value_vertical_section)) ?
                getResources().getDimensionPixelSize(R.dimen.all_apps_grid_view_start_margin_with_sections) : 0;

        // Registered here and again in onAttachedToWindow, because onDetachedFromWindow removes
        // it; the attach path checks contains first so it is not added twice.
        AppRecordManager.getInstance(mLauncher).listeners.add(this);
        // Recent and newly installed data is prepared before the store gets its update listener
        // and any apps.
        mApps.initRecentAndInstall();
        mAllAppsStore.addUpdateListener(new AppsUpdateListener(this));
        // Lets the drawer react to "pref_hide_apps" changes while it stays alive (see
        // onPrefChanged).
        LauncherPrefs.getPrefs(context).registerOnSharedPreferenceChangeListener(mHiddenAppsListener);
        showAZDirect = Utilities.IS_GS8_LAUNCHER || Utilities.IS_RR_LAUNCHER;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view built and attached for the first time is already in the list from the
        // constructor, so the check avoids a second entry that would double every callback.
        if (!AppRecordManager.getInstance(mLauncher).listeners.contains(this)) {
            AppRecordManager.getInstance(mLauncher).listeners.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on detach so AppRecordManager stops calling into a view that is off screen.
        AppRecordManager.getInstance(mLauncher).listeners.remove(this);
        super.onDetachedFromWindow();
    }

    /** The hidden-apps screen changed pref_hide_apps while the drawer lives on: it drops or takes back those apps. */
    private void onPrefChanged(SharedPreferences prefs, String key) {
        // Only the hidden-apps key matters; the list recomputes its visible apps and the paged
        // view gets a fresh copy of the store's apps, so it does not share the store's collection.
        if ("pref_hide_apps".equals(key)) {
            mApps.onAppsUpdated();
            mAppsCustomizePagedView.setApps(new ArrayList<>(mAllAppsStore.getApps()));
        }
    }

    /**
     * Does nothing outside select mode, or when the header is in neither create-folder nor
     * send-to-desktop mode; both modes lead to the same folder creation from the selected apps.
     */
    public static void createFolderFromSelection(AllAppsContainerView v) {
        if (v.mIsSelectMode) {
            boolean isCreateFolder = v.mCreateFolderContainer.isCreateFolder();
            AlphabeticalAppsList apps = v.mApps;
            if (isCreateFolder || v.mCreateFolderContainer.isSendToDesktop()) {
                v.createFolderToDrawer(apps.getSelectedInfos());
            }
        }
    }

    /**
     * Needs at least two selected apps: a null, empty or one-item list only shows a toast. The
     * folder row is written to the database first so its id exists, each app is stored as a
     * shortcut inside it with ranks 0, 1, 2… in selection order, then the folder joins the shared
     * drawer-folder map and select mode ends.
     */
    private void createFolderToDrawer(ArrayList<AppInfo> apps) {
        if (!CollectionUtils.isNotEmpty(apps) || apps.size() <= 1) {
            ToastUtils.makeText(this.mLauncher, R.string.app_drawer_select_app_more_than_2,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        FolderInfo folderInfo = mLauncher.addDrawerFolderToDatabase();
        int rank = 0;

        for (AppInfo item : apps) {
            ShortcutInfo st = new ShortcutInfo(item);
            st.itemType = 0;
            st.rank = rank++;

            // Container is the new folder's id and screen is 0; the shortcut's own cell
            // coordinates are passed through.
            mLauncher.getModelWriter().addOrMoveItemInDatabase(st,
                    folderInfo.id, 0L, st.cellX, st.cellY);

            folderInfo.add(st, false);
        }

        // The folder is put in the shared model map before the store refreshes, so the refresh can
        // include it.
        LauncherModel.sBgDataModel.drawerFolders.put(folderInfo.id, folderInfo);
        mAllAppsStore.updateDrawerFolderInfoWithRefresh();

        // Leaving select mode also clears the selection and redraws the icons as unselected.
        cancelSelectMode();
    }

    /**
     * Saves a blurred copy of the wallpaper as image/blur (androidx.profileinstaller.e task 18),
     * which the panel shows in the "Blur wallpaper" style. It is shrunk first: the blur softens
     * it anyway, and the blur's cost grows with the pixels.
     */
    static void saveBlurredWallpaper(Context context) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        Bitmap small = null;
        // The descriptor is closed by try-with-resources whichever branch runs or throws.
        try (ParcelFileDescriptor file = PlatformCompat.getWallpaperFile(manager)) {
            if (file != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes every eighth pixel in each direction; a 1080×2400 wallpaper becomes
                // 135×300, 1/64 of the pixels.
                options.inSampleSize = 8;
                // The blur writes its result back into the bitmap.
                options.inMutable = true;
                small = BitmapFactory.decodeFileDescriptor(file.getFileDescriptor(), null, options);
            } else if (manager.getDrawable() != null) {
                // The built-in wallpaper has no file.
                Drawable wallpaper = manager.getDrawable();
                // A drawable with no intrinsic size reports -1, and a tiny one divides to 0;
                // Math.max keeps both sides at least 1 pixel, the smallest size createBitmap
                // accepts.
                small = Bitmap.createBitmap(Math.max(1, wallpaper.getIntrinsicWidth() / 8),
                        Math.max(1, wallpaper.getIntrinsicHeight() / 8), Bitmap.Config.ARGB_8888);
                wallpaper.setBounds(0, 0, small.getWidth(), small.getHeight());
                wallpaper.draw(new Canvas(small));
            }
        } catch (IOException | RuntimeException e) {
            // Not allowed to read the wallpaper: the panel keeps the style's plain colour.
        }
        // When no bitmap could be made, nothing is blurred or saved.
        if (small != null) {
            new e(context, app.util.WallpaperUtils.INSTANCE.blurBitmap(small)).run();
        }
    }

    /**
     * The list, the store and the paged view are updated in turn, then any active search is run
     * again so new apps show up in its results. The list must be an ArrayList, because the paged
     * view receives it cast to one.
     */
    public void addApps(List<AppInfo> apps) {
        mApps.updateApps(apps);

        mAllAppsStore.addOrUpdateApps(apps);

        mAppsCustomizePagedView.addApps((ArrayList<AppInfo>) apps, mIsHorizontalDrawer);
        mSearchBarController.refreshSearchResult();
    }

    /**
     * Returns false when select mode was not on, so a caller can tell whether anything was undone.
     * Otherwise it empties the selection, hides the folder header, shows the page indicator again,
     * scrolls to the top and resets search and the grid.
     */
    public boolean cancelSelectMode() {
        if (!mIsSelectMode) {
            return false;
        }

        multipleChoiceViews.clear();
        mIsSelectMode = false;
        mCreateFolderContainer.setVisibility(View.GONE);
        if (mAppsCustomizePagedView != null && mAppsCustomizePagedView.getPageIndicator() != null) {
            mAppsCustomizePagedView.getPageIndicator().setVisibility(View.VISIBLE);
        }

        scrollToTop();
        mSearchBarController.reset();
        mAppsRecyclerView.reset();

        mApps.clearSelectedInfos();

        // The horizontal view clears its own selection marks; the vertical grid is redrawn
        // wholesale because each icon's selected state comes from the adapter.
        if (mIsHorizontalDrawer) {
            mAppsCustomizePagedView.clearSelected();
        } else {
            mAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!mSearchBarController.mInput.isFocused()
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            int uniChar = event.getUnicodeChar();
            if (uniChar > 0 && !Character.isWhitespace(uniChar) && !Character.isSpaceChar(uniChar)
                    && TextKeyListener.getInstance().onKeyDown(this, mSearchQueryBuilder,
                    event.getKeyCode(), event)
                    && mSearchQueryBuilder.length() > 0) {
                mSearchBarController.mInput.showKeyboard();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Undoes a search: the buffer and its spans are cleared and the cursor set to 0 again. The
     * grid is told only when setOrderedFilter reports that the filter actually changed. In the
     * horizontal style the paged layout comes back, because onSearchResult swapped it for the
     * grid.
     */
    public final void clearSearchResult() {
        // Clear the search query
        mSearchQueryBuilder.clear();
        mSearchQueryBuilder.clearSpans();
        Selection.setSelection(mSearchQueryBuilder, 0);
        // Clear the search result
        if (mApps.setOrderedFilter(null)) {
            mAppsRecyclerView.onSearchResultsChanged();
        }

        if (mIsHorizontalDrawer) {
            mAppsCustomizeLayout.setVisibility(View.VISIBLE);
            mAppsRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Reports empty before a controller is attached. Otherwise the trimmed text must be empty and
     * the list must carry no filter, so "  " with no filter counts as empty, but a stale filter
     * keeps it non-empty.
     */
    public final boolean isSearchBarEmpty() {
        if (mSearchBarController == null)
            return true;
        if (!Utilities.trim(mSearchBarController.mInput.getEditableText().toString()).isEmpty()) {
            return false;
        }
        return !mSearchBarController.mApps.hasFilter();
    }

    public AllAppsStore getAppsStore() {
        return mAllAppsStore;
    }

    @Override
    public float getIntrinsicIconScaleFactor() {
        DeviceProfile dp = mLauncher.getDeviceProfile();
        // Float division: a 60 px drawer icon over a 48 px workspace icon gives 1.25, where
        // integer division would give 1.
        return (float) dp.allAppsIconSizePx / dp.iconSizePx;
    }

    public RulerViewTextToast getRulerToastView() {
        return mRulerToastView;
    }

    public RulerView getRulerView() {
        return mRulerView;
    }

    public ImageView getTipAToZ() {
        return mTipAToZ;
    }

    @Override
    public View getTouchDelegateTargetView() {
        // The view that receives delegated touches follows the drawer style.
        return mIsHorizontalDrawer ? mAppsCustomizeLayout : mAppsRecyclerView;
    }

    /**
     * The only place mRulerToastView is set; getRulerToastView returns null until this runs.
     */
    public void initRulerToastView() {
        mRulerToastView = new RulerViewTextToast(mLauncher, mLauncher.getDragLayer());
    }

    @Override
    public void onAppInstallChange() {

        ArrayList<AppRecord> recents = AppRecordManager.getInstance(mLauncher).getRecentInstalledApps();

        ArrayList<ComponentKey> recentKeys = new ArrayList<>();
        for (AppRecord info : recents) {
            ComponentKey key = new ComponentKey(info.componentName, UserHandleCompat.myUser().userHandle);
            recentKeys.add(key);
        }

        recentKeys.size();

        ArrayList<AppRecord> newinsts =  AppRecordManager.getInstance(mLauncher).getMostUsedApps();

        ArrayList<ComponentKey> newinstKeys = new ArrayList<>();
        for (AppRecord info : newinsts) {
            ComponentKey key = new ComponentKey(info.componentName, UserHandleCompat.myUser().userHandle);
            newinstKeys.add(key);
        }

        synchronized (mMostUseCnList) {
            mMostUseCnList.clear();
            mMostUseCnList.addAll(newinstKeys);
        }

        postDelayed(new e(16, this, recentKeys), 300);
    }

    @Override
    public void onClick(View view) {
        // Outside select mode a tap goes to the launcher as usual. In select mode only app icons
        // react: each tap flips the view's selected state and adds the app to, or removes it from,
        // both the view list and the app list's selection. Example: tapping an icon twice leaves
        // it unselected and out of both.
        if (!mIsSelectMode) {
            mLauncher.onClick(view);
            return;
        }

        Object tag = view.getTag();
        if (tag instanceof AppInfo) {
            view.setSelected(!view.isSelected());
            boolean isSelected = view.isSelected();
            AlphabeticalAppsList apps = mApps;
            ArrayList<View> mchoice = multipleChoiceViews;
            if (isSelected) {
                mchoice.add(view);
                apps.addSelected((AppInfo) tag);
            } else {
                mchoice.remove(view);
                apps.removeSelectedInfo((AppInfo) tag);
            }
        }
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean success, boolean isDeferred) {
        // A deferred drop onto the workspace, a delete target or a folder leaves spring-loaded mode itself
        if (success || !isDeferred || (target != mLauncher.mWorkspace
                && !(target instanceof DeleteDropTarget) && !(target instanceof Folder))) {
            // Spring-loaded mode is left after 500 ms in every case except a failed deferred drop
            // onto those three targets, and the screen orientation is unlocked whatever happened.
            mLauncher.exitSpringLoadedDragModeDelayed(500, null, true);
        }
        mLauncher.unlockScreenOrientation(false);

        // For a drop that is not deferred, the drag view is cleaned up at once instead of after
        // the animation.
        if (!isDeferred) {
            d.deferDragViewCleanupPostAnimation = false;
        }
    }

    @Override
    public void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item) {

        Launcher launcher = mLauncher;
        int action = item.id;
        switch (action) {
            case 301:
                // With hidden apps locked, the unlock screen opens only if a pattern is stored;
                // with the lock on and no pattern, the tap does nothing.
                if (LauncherPrefs.getBooleanCustomDefault(launcher, "pref_common_lock_hidden_app", false)) {
                    if (!TextUtils.isEmpty(LauncherPrefs.getStringCustomDefault(launcher, "pref_common_change_unlock_pattern", ""))) {
                        UnlockPatternActivity.startUnlockActivity(launcher, null, null, 1101);
                    }
                } else {
                    // The drag layer is hidden before the hidden-apps screen opens.
                    if (mLauncher.getDragLayer() != null) {
                        mLauncher.getDragLayer().setVisibility(View.INVISIBLE);
                    }
                    HideAppsShowActivity.startActivity(launcher);
                }
                break;

            case 302:
                // Builds a one-off list dialog for the background style, preselected with the
                // current style.
                SummaryListMDPreference drawerBgColorStyle = new SummaryListMDPreference(launcher);
                drawerBgColorStyle.setKey("pref_drawer_bg_color_style");
                String curDrawerBgColor = LauncherSettingsUtils.getDrawerBgColorStyle(launcher);
                drawerBgColorStyle.setSelectedValue(curDrawerBgColor);
                drawerBgColorStyle.entryValues = drawerBgColorStyle.getContext().getResources().getTextArray(R.array.drawer_bg_color_style_values);
                drawerBgColorStyle.entries = drawerBgColorStyle.getContext().getResources().getTextArray(R.array.drawer_bg_color_style_entries);
                drawerBgColorStyle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object selectBgColor) {
                        // Each style writes its colour to "ui_drawer_color" and stores the style
                        // name, then OsUtil.killSelf runs below. A value matching no case skips
                        // straight to killSelf.
                        switch ((String) selectBgColor) {
                            case "Dark":
                            case "Transparent":
                                LauncherPrefs.putInt(mLauncher, Color.parseColor("#DFffffff"), "ui_drawer_color");
                                LauncherSettingsUtils.setDrawerBgColorStyle(mLauncher, (String) selectBgColor);
                                break;

                            case "Light":
                                LauncherPrefs.putInt(mLauncher, getResources().getColor(R.color
                                        .allapps_icon_text_dark_color), "ui_drawer_color");
                                LauncherSettingsUtils.setDrawerBgColorStyle(mLauncher, (String) selectBgColor);
                                break;

                            // Stores "Custom" and opens a colour picker, then returns true without
                            // calling killSelf. killSelf runs only when the picked colour differs
                            // from the one the picker opened with, so keeping the same colour
                            // changes nothing on screen.
                            case "Custom":
                                LauncherSettingsUtils.setDrawerBgColorStyle(mLauncher, (String) selectBgColor);
                                ColorPickerPreference customColorPreferenceTrans = new ColorPickerPreference(mLauncher);
                                customColorPreferenceTrans.setKey("pref_drawer_bg_color");
                                customColorPreferenceTrans.alphaSliderEnabled = true;
                                customColorPreferenceTrans.hexValueEnabled = true;
                                int themeColor = LauncherPrefs.getIntCustomDefault(mLauncher, Color.BLACK, "pref_drawer_bg_color");
                                customColorPreferenceTrans.setColor(themeColor);
                                customColorPreferenceTrans.showColorPicker();
                                customColorPreferenceTrans.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                    @Override
                                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                                        if (preference.getKey().equals("pref_drawer_bg_color")) {
                                            if (themeColor != (int) newValue) {
                                                OsUtil.killSelf(mLauncher);
                                            }
                                        }
                                        return true;
                                    }
                                });
                                return true;

                            case "Blur wallpaper":
                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(mLauncher);
                                // A live wallpaper has WallpaperInfo and cannot be read as an
                                // image, so the choice is refused with a toast; returning false
                                // keeps the previous style.
                                if (wallpaperManager.getWallpaperInfo() != null) {
                                    ToastUtils.makeText(mLauncher, R.string.live_wallpaper_can_not_blur, Toast.LENGTH_LONG).show();
                                    return false;
                                }

                                LauncherSettingsUtils.setDrawerBgColorStyle(mLauncher, (String) selectBgColor);
                                LauncherPrefs.putInt(mLauncher, Color.parseColor("#DFffffff"), "ui_drawer_color");
                                // The blurred copy is written before killSelf, so the drawer can
                                // use it in the "Blur wallpaper" style.
                                saveBlurredWallpaper(mLauncher);
                                break;
                        }

                        OsUtil.killSelf(mLauncher);
                        return true;
                    }
                });
                drawerBgColorStyle.showDialog(null);

                break;
            case 303:
                // Opens the settings screen with a title extra for the drawer section.
                Intent drawerSettingIntent = new Intent(launcher, SettingsActivity.class);
                drawerSettingIntent.putExtra("fragment_title", "Draw");
                launcher.startActivity(drawerSettingIntent);
                break;
            case 304: {
                // Any pick in the style dialog calls killSelf, since the orientation is fixed when
                // the drawer is built.
                String drawerStyleRes = WallpaperUtils.getString(
                        launcher, R.string.default_drawer_style_orientation, "ui_drawer_style");
                SummaryListMDPreference drawerStyle = new SummaryListMDPreference(launcher);
                drawerStyle.setKey("ui_drawer_style");
                drawerStyle.setSelectedValue(drawerStyleRes);
                drawerStyle.entryValues = drawerStyle.getContext().getResources()
                        .getTextArray(R.array.drawer_style_values);
                drawerStyle.entries = drawerStyle.getContext().getResources()
                        .getTextArray(R.array.drawer_style_entries);
                drawerStyle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        if (preference.getKey().equals("ui_drawer_style")) {
                            OsUtil.killSelf(mLauncher);
                        }
                        return true;
                    }
                });
                drawerStyle.showDialog(null);
                break;
            }
            case 305: {
                // Sorting is refused in the section-names style, which keeps its own ordering.
                if (mSectionNamesMargin != 0) {
                    ToastUtils.makeText(launcher, R.string.drawer_sort_disable_tips, Toast.LENGTH_LONG).show();
                    return;
                }
                int sortModeDefault = WallpaperUtils.getInt(launcher, R.integer.default_drawer_sort, "ui_drawer_sort_mode");
                SummaryListMDPreference classicMode = new SummaryListMDPreference(launcher);
                classicMode.setKey("ui_drawer_sort_mode");
                // The stored mode is an int but the dialog's values are strings, so 0 is matched
                // as "0".
                classicMode.setSelectedValue("" + sortModeDefault);
                classicMode.entryValues = classicMode.getContext().getResources().getTextArray(R.array.drawer_sort_values);
                classicMode.entries = classicMode.getContext().getResources().getTextArray(R.array.drawer_sort_entries);
                classicMode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        if (preference.getKey().equals("ui_drawer_sort_mode")) {
                            OsUtil.killSelf(mLauncher);
                        }
                        return true;
                    }
                });
                classicMode.showDialog(null);
                break;
            }
            case 306:
                // Enters select mode, then redraws so every icon shows its current selected state.
                setSelectMode();
                updateSelected();
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        getContentView().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
            }
        });

        this.mSearchContainer = findViewById(R.id.search_container);

        View mSearchInputBg = findViewById(R.id.s8_drawer_search_bg);
        mSearchMicView = (ImageView) findViewById(R.id.drawer_search_mic);
        View mSearchDivide = findViewById(R.id.drawer_search_divide);
        mSearchInput = (ExtendedEditText) findViewById(R.id.search_box_input);
        // Three launcher flavours get a boxed search bar: the background, mic and divider are
        // shown, and the hint starts after extra left padding added to the field's existing
        // padding.
        if (Utilities.IS_GS8_LAUNCHER
                || Utilities.IS_GN8_LAUNCHER
                || Utilities.IS_RR_LAUNCHER) {
            mSearchInputBg.setVisibility(View.VISIBLE);
            if (mSearchMicView != null) {
                mSearchMicView.setVisibility(View.VISIBLE);
                mSearchMicView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startVoiceSearch();
                    }
                });
            }
            mSearchInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            mSearchInput.setPadding((int) getResources()
                            .getDimension(R.dimen.drawer_search_horizontal_padding) +
                            mSearchInput.getPaddingLeft(),
                    mSearchInput.getPaddingTop(),
                    mSearchInput.getPaddingRight(),
                    mSearchInput.getPaddingBottom());
            if (mSearchDivide != null) {
                mSearchDivide.setVisibility(View.VISIBLE);
            }
        }
        mMenuView = (SimpleSpinner) findViewById(R.id.all_apps_menu);

        // "Light" style keeps the default dark-on-light search background.
        boolean isLgLight = TextUtils.equals("Light", LauncherSettingsUtils.getDrawerBgColorStyle(getContext()));

        // A non-white theme colour tints every search-bar element with that colour. Otherwise,
        // unless the style is Light or a custom colour fits the theme, the dark style is used:
        // white text and icons and a dark adapter style.
        if (this.drawerMainColor != Color.WHITE) {
            mSearchInput.setHintTextColor(this.drawerMainColor);
            mSearchInput.setTextColor(this.drawerMainColor);
            mMenuView.setColorFilter(this.drawerMainColor, PorterDuff.Mode.SRC_IN);
            if (mSearchMicView != null) {
                mSearchMicView.setColorFilter(this.drawerMainColor, PorterDuff.Mode.SRC_IN);
            }
            if (mSearchDivide != null) {
                mSearchDivide.setBackgroundColor(this.drawerMainColor);
            }
            if (mCreateFolderContainer != null) {
                mCreateFolderContainer.mCreateFolderTv.setTextColor(this.drawerMainColor);
            }

            if (!isLgLight) {
                mSearchInputBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawer_searchbar_inset_light_bg));
            }
        } else if (!isLgLight && !this.autoFitCustomColor) {
            mSearchInput.setHintTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.all_apps_search_hint_dark, null));
            mSearchInput.setTextColor(Color.WHITE);
            if (mCreateFolderContainer != null) {
                mCreateFolderContainer.mCreateFolderTv.setTextColor(Color.WHITE);
            }
            mMenuView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

            mAdapter.setmIsDarkStyle();
            mSearchInputBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawer_searchbar_inset_light_bg));
            if (mSearchMicView != null) {
                mSearchMicView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
            if (mSearchDivide != null) {
                mSearchDivide.setBackgroundColor(Color.WHITE);
            }
        }
        // Two spaces are put before the hint and the first one is covered by a tinted drawable.
        // Example: "Search" becomes "  Search", with the icon at index 0 and a space at index 1
        // before the text.
        SpannableString spanString = new SpannableString("  " + mSearchInput.getHint());
        spanString.setSpan(new TintedDrawableSpan(getContext()), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mSearchInput.setHint(spanString);
        // The icon hint is set again on focus changes; on gaining focus only while no query is
        // buffered.
        mSearchInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    if (mSearchQueryBuilder.length() == 0) {
                        mSearchInput.setHint(spanString);
                    }
                } else {
                    mSearchInput.setHint(spanString);
                }
            }
        });
        // The elevation controller is chosen by API level, then used both as a scroll listener and
        // by the grid.
        mElevationController = Utilities.ATLEAST_LOLLIPOP
                ? new HeaderElevationController.ControllerVL(this.mSearchContainer)
                : new HeaderElevationController.ControllerV16(this.mSearchContainer);

        this.mAppsRecyclerView = (AllAppsRecyclerView) findViewById(R.id.apps_list_view);
        this.mAppsRecyclerView.setApps(mApps);
        this.mAppsRecyclerView.setLayoutManager(mLayoutManager);
        this.mAppsRecyclerView.setAdapter(mAdapter);
        this.mAppsRecyclerView.setHasFixedSize(true);
        this.mAppsRecyclerView.addOnScrollListener(mElevationController);
        this.mAppsRecyclerView.setElevationController(mElevationController);
        this.mAppsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Use a custom focus handler
        FocusedItemDecorator focusedItemDecorator = new FocusedItemDecorator(mAppsRecyclerView);
        mAppsRecyclerView.addItemDecoration(focusedItemDecorator);
        mAppsRecyclerView.preMeasureViews(mAdapter);
        mAdapter.setIconFocusListener(focusedItemDecorator.getFocusListener());

        // Sectioned vertical style: full margin on the left for section names, half on the right.
        if (mSectionNamesMargin > 0 && !mIsHorizontalDrawer) {
            mAppsRecyclerView.setPadding(mSectionNamesMargin, 0, mSectionNamesMargin / 2, 0);
        }

        if (mItemDecoration != null) {
            this.mAppsRecyclerView.addItemDecoration(mItemDecoration);
        }

        getRevealView().setVisibility(View.VISIBLE);
        getContentView().setVisibility(View.VISIBLE);
        // The content view's background is cleared; updateBackground puts the drawer background on
        // the reveal view instead.
        getContentView().setBackground(null);
        this.mStatusBarBg = findViewById(R.id.status_bar_bg);
        this.mNavBarBg = findViewById(R.id.nav_bar_bg);

        Resources res = getResources();

        // Menu item ids handled in onDropDownItemClick
        ArrayList<SimpleDropDownAdapter.DropDownItem> mDropDownItems = new ArrayList<>();
        // The display order differs from the id order; onDropDownItemClick switches on these ids.
        mDropDownItems.add(new SimpleDropDownAdapter.DropDownItem(301, res.getString(R.string.menu_hide_app), R.drawable.menu_hide_app));
        mDropDownItems.add(new SimpleDropDownAdapter.DropDownItem(305, res.getString(R.string.menu_drawer_sort), R.drawable.menu_drawer_sort));
        mDropDownItems.add(new SimpleDropDownAdapter.DropDownItem(304, res.getString(R.string.menu_drawer_style), R.drawable.menu_drawer_style));
        mDropDownItems.add(new SimpleDropDownAdapter.DropDownItem(306, res.getString(R.string.all_apps_header_create_folder), R.drawable.menu_drawer_create_folder));
        mDropDownItems.add(new SimpleDropDownAdapter.DropDownItem(302, res.getString(R.string.menu_drawer_color), R.drawable.menu_drawer_color));
        mDropDownItems.add(new SimpleDropDownAdapter.DropDownItem(303, res.getString(R.string.menu_drawersetting), R.drawable.menu_drawersetting));
        mMenuView.checkItems(mDropDownItems);
        mMenuView.setSpinnerAdapter(new SimpleDropDownAdapter(mLauncher, mDropDownItems));
        mMenuView.setOnDropDownListener(this);
        // The spinner's own click does nothing; the ripple container calls performClick on the
        // spinner once its ripple animation completes.
        mMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        RippleView rippleMenu = findViewById(R.id.all_apps_menu_container);
        rippleMenu.onRippleCompleteListener = new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                mMenuView.performClick();
            }
        };

        mAppsCustomizeLayout = findViewById(R.id.apps_customize_pane);
        mAppsCustomizePagedSearchBarDivider = findViewById(R.id.customize_pane_search_bar_divider);
        mAppsCustomizePagedView = findViewById(R.id.apps_customize_pane_content);
        // Long presses on paged icons start drags through onLongClick.
        mAppsCustomizePagedView.setOnIconLongClickListener(this);
        if (mIsHorizontalDrawer) {
            mAppsCustomizeLayout.setVisibility(VISIBLE);
            mAppsRecyclerView.setVisibility(GONE);
        } else {
            mAppsRecyclerView.setVisibility(VISIBLE);
            mAppsCustomizeLayout.setVisibility(GONE);
        }

        // Two flavours hide the paged search-bar divider in the horizontal style.
        if ((Utilities.IS_GN8_LAUNCHER || Utilities.IS_GS8_LAUNCHER) && mIsHorizontalDrawer) {
            mAppsCustomizePagedSearchBarDivider.setVisibility(View.INVISIBLE);
        }

        // The divider takes the theme colour when there is one, or the accent colour for Light and
        // fitting custom backgrounds; otherwise it keeps its own colour.
        if (this.drawerMainColor != Color.WHITE) {
            mAppsCustomizePagedSearchBarDivider.setColorFilter(this.drawerMainColor, PorterDuff.Mode.SRC_IN);
        } else if (TextUtils.equals("Light",
                LauncherSettingsUtils.getDrawerBgColorStyle(mLauncher)) || autoFitCustomColor) {
            int themeColor = mLauncher.getResources().getColor(R.color.colorAccent);
            mAppsCustomizePagedSearchBarDivider.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        }

        this.mRulerView = findViewById(R.id.ruler_view);
        this.mRulerView.setOnRulerChangeListener(this);
        this.mTipAToZ = findViewById(R.id.tip_a_z);

        // Only this one background colour gets the dark tip tint at full opacity; any other colour
        // gets the light tint at half opacity.
        if (LauncherSettingsUtils.getDrawerBgColor(getContext()) == -855310) {
            mTipAToZ.setColorFilter(0x60000000);
            mNeedHalfAlpha = false;
        } else {
            mTipAToZ.setColorFilter(0x60ffffff);
            mNeedHalfAlpha = true;
        }
        mTipAToZ.setAlpha(mNeedHalfAlpha ? 0.5f : 1f);

        // The quick A–Z bar preference defaults to shown; a non-zero sort mode hides the ruler and
        // tip regardless, so only sort mode 0 ever shows them.
        boolean showRuler = PreferenceManager.getDefaultSharedPreferences(mLauncher).
                getBoolean("pref_drawer_enable_quick_A_Z_bar", true);
        updateRulerView(showRuler);
        int sortModeDefault = WallpaperUtils.getInt(mLauncher, R.integer.default_drawer_sort, "ui_drawer_sort_mode");
        if (sortModeDefault != 0) {
            mRulerView.setVisibility(GONE);
            mTipAToZ.setVisibility(GONE);
        }
        // Header used to create a folder from the selected apps
        mCreateFolderContainer = findViewById(R.id.all_apps_header_container);
        // The folder header's button uses the shared multi-action click listener with action 2.
        mCreateFolderContainer.createFolderContainer.setOnClickListener(new MultiActionClickListener(this, 2));
    }

    @Override
    public boolean onLongClick(View v) {
        if (!v.isInTouchMode()) {
            return false;
        }
        final Launcher launcher = mLauncher;
        if (!launcher.isAppsViewVisible() || launcher.mWorkspace.isSwitchingState()) {
            return false;
        }
        if (!launcher.isDraggingEnabled()) {
            return false;
        }
        if (launcher.getDragController().isDragging()) {
            return false;
        }

        final DragController dragController = launcher.getDragController();
        DragController.DragListener dragListener = new DragController.DragListener() {
            @Override
            public void onDragEnd() {
                v.setVisibility(View.VISIBLE);
                dragController.removeDragListener(this);
            }

            @Override
            public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
                v.setVisibility(View.INVISIBLE);
            }
        };
        dragController.addDragListener(dragListener);
        launcher.mWorkspace.beginDragShared(v, this, new DragOptions());
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DeviceProfile grid = mLauncher.getDeviceProfile();
        int rows = WallpaperUtils.getDrawerGridRow(getContext());
        int columns = WallpaperUtils.getDrawerGridColumn(getContext());
        grid.allAppsNumRows = rows;
        grid.allAppsNumCols = columns;

        if (!(mNumAppsPerRow == columns && mNumPredictedAppsPerRow == columns)) {
            // Update the number of items in the grid
            rows = WallpaperUtils.getDrawerGridRow(getContext());
            mNumAppsPerRow = WallpaperUtils.getDrawerGridColumn(getContext());
            mNumPredictedAppsPerRow = WallpaperUtils.getDrawerGridColumn(getContext());
            this.mAppsRecyclerView.setNumAppsPerRow(grid, mNumAppsPerRow);
            mAdapter.setNumAppsPerRow(mNumAppsPerRow);

            // Update the fast scroller sections
            boolean multiSections = mSectionNamesMargin > 0 && !mIsHorizontalDrawer;
            // Sectioned vertical style merges sections the simple way; every other style uses full
            // merging.
            if (multiSections) {
                mApps.setMergeAlgorithm(new SimpleSectionMergeAlgorithm());
            } else {
                mApps.setMergeAlgorithm(new FullMergeAlgorithm());
            }
            mApps.setNumAppsPerRow(mNumAppsPerRow, mNumPredictedAppsPerRow);
        }

        // Outside the vertical-bar layout, the search bar grows by the top inset, e.g. 24 + 56 =
        // 80 px. The grid, paged view and ruler start just under it, and the A–Z tip sits 40% of
        // an icon lower, e.g. 80 + 24 = 104 px for a 60 px icon.
        if (!grid.isVerticalBarLayout()) {
            MarginLayoutParams searchBarLayoutParams = (MarginLayoutParams) this.mSearchContainer.getLayoutParams();
            searchBarLayoutParams.height = mLauncher.getDragLayer().getInsets().top + mSearchContainerMinHeight;
            this.mSearchContainer.setLayoutParams(searchBarLayoutParams);

            if (this.mAppsRecyclerView != null) {
                MarginLayoutParams mlp = (MarginLayoutParams) mAppsRecyclerView.getLayoutParams();
                mlp.topMargin = searchBarLayoutParams.height;
                this.mAppsRecyclerView.setLayoutParams(mlp);
            }

            if (this.mAppsCustomizeLayout != null) {
                MarginLayoutParams mlp = (MarginLayoutParams) mAppsCustomizeLayout.getLayoutParams();
                mlp.topMargin = searchBarLayoutParams.height;
                this.mAppsCustomizeLayout.setLayoutParams(mlp);
            }
            if (this.mRulerView != null) {
                MarginLayoutParams mlp = (MarginLayoutParams) mRulerView.getLayoutParams();
                mlp.topMargin = searchBarLayoutParams.height;
                mRulerView.setLayoutParams(mlp);
            }
            if (mTipAToZ != null) {
                int tipHeight = (int) (grid.allAppsIconSizePx * 0.4f);
                MarginLayoutParams mlp = (MarginLayoutParams) mTipAToZ.getLayoutParams();
                mlp.topMargin = searchBarLayoutParams.height + tipHeight;
                mTipAToZ.setLayoutParams(mlp);
            }
            // The elevation controller is told the new header height so its shadow lines up.
            mElevationController.updateTopMargin(searchBarLayoutParams.height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRecentChange() {
        List<AppRecord> recents = AppRecordManager.getInstance(mLauncher).getRecentApps();

        ArrayList<ComponentKey> recentKeys = new ArrayList<>();
        for (AppRecord info : recents) {
            ComponentKey key = new ComponentKey(info.componentName, UserHandleCompat.myUser().userHandle);
            recentKeys.add(key);
        }

        recentKeys.size();
        postDelayed(new RecentChangeRunnable(this, recentKeys), 200);

    }

    @Override
    public void onRulerChange(String curLetter) {
        boolean isCancel = TextUtils.isEmpty(curLetter) || TextUtils.equals(curLetter, "cancel_ruler");

        if (!isCancel) {
            mTipAToZ.setAlpha(0f);
            if (this.mRulerView != null && !showAZDirect && this.mRulerView.getAlpha() == 0f) {
                this.mRulerView.setAlpha(1f);
            }
            if (!mIsHorizontalDrawer) {
                mAppsRecyclerView.setShowScrollBar();
                mAppsRecyclerView.scrollToPositionAtSectionName(curLetter);
                if (!TextUtils.equals(mLastLetter, curLetter)) {
                    mAppsRecyclerView.requestLayout();
                    mLastLetter = curLetter;
                }
            } else {
                // Horizontal style looks the letter up among the fast-scroll sections and falls
                // back to the first section when none matches.
                List<AlphabeticalAppsList.FastScrollSectionInfo> infos = mApps.getFastScrollerSections();
                if (infos.size() > 0) {
                    AlphabeticalAppsList.FastScrollSectionInfo sectionInfo = infos.get(0);
                    for (int i = 0; i < infos.size(); i++) {
                        AlphabeticalAppsList.FastScrollSectionInfo info = infos.get(i);
                        if (TextUtils.equals(info.sectionName, curLetter)) {
                            sectionInfo = info;
                            break;
                        }
                    }
                    if (sectionInfo != null) {
                        int findIndex = infos.indexOf(sectionInfo);
                        int perPageCount = 1;
                        // Only a section with a successor that is not the first gets a real count:
                        // the gap in app index to the next section, e.g. "C" at 10 and "D" at 14
                        // gives 4. The first and last sections use 1.
                        if (findIndex > 0 && findIndex < infos.size() - 1) {
                            AlphabeticalAppsList.FastScrollSectionInfo nextInfo = infos.get(findIndex + 1);
                            perPageCount = nextInfo.fastScrollToItem.appIndex - sectionInfo.fastScrollToItem.appIndex;
                        }
                        mAppsCustomizePagedView.jumpToPositionForLetterInApps(sectionInfo.fastScrollToItem.appIndex, perPageCount);
                    }
                }
            }
        } else {
            postDelayed(new RulerResetRunnable(0, this), 200);
        }

    }

    @Override
    public void onSearchResult(String query, ArrayList<ComponentKey> appList) {
        if (this.mIsHorizontalDrawer) {
            mAppsCustomizeLayout.setVisibility(View.GONE);
            this.mAppsRecyclerView.setVisibility(View.VISIBLE);
        }
        mApps.setOrderedFilter(appList);
        this.mAppsRecyclerView.onSearchResultsChanged();
        // Update the query on the adapter
        mAdapter.setLastSearchQuery(query);
    }

    /**
     * Mirrors addApps for removal, including the cast of the list for the paged view and the
     * search refresh.
     */
    public void removeApps(ArrayList<AppInfo> apps) {
        mApps.removeApps(apps);

        mAllAppsStore.removeApps(apps);

        mAppsCustomizePagedView.removeApps((ArrayList<AppInfo>) apps, mIsHorizontalDrawer);

        mSearchBarController.refreshSearchResult();
    }

    /**
     * A folder without a positive id is ignored. Otherwise it is deleted from the database and
     * from the shared map, then the store refreshes its folders.
     */
    public void removeFolderFromDrawer(FolderInfo folder) {

        if (folder.id <= 0) {
            return;
        }
        mLauncher.getModelWriter().deleteItemFromDatabase(folder);
        LauncherModel.sBgDataModel.drawerFolders.remove(folder.id);

        mAllAppsStore.updateDrawerFolderInfoWithRefresh();
    }

    /**
     * Re-applies the drawer style after settings change. It does nothing before inflation, when
     * the grid is still null. Visibility, ruler, padding and data are set up again, and
     * mNumAppsPerRow = 0 makes the next onMeasure rebuild the grid.
     */
    public void resetAllApps() {
        if (this.mAppsRecyclerView == null) {
            return;
        }

        Launcher launcher = mLauncher;
        String drawerStyleRes = WallpaperUtils.getString(launcher, R.string.default_drawer_style_orientation, "ui_drawer_style");
        mIsHorizontalDrawer = TextUtils.equals("horizontal", drawerStyleRes);

        if (mIsHorizontalDrawer) {
            mAppsCustomizeLayout.setVisibility(View.VISIBLE);
            mAppsRecyclerView.setVisibility(View.GONE);
        } else {
            mAppsRecyclerView.setVisibility(View.VISIBLE);
            mAppsCustomizeLayout.setVisibility(View.GONE);
        }
        if ((Utilities.IS_GN8_LAUNCHER || Utilities.IS_GS8_LAUNCHER) && mIsHorizontalDrawer) {
            mAppsCustomizePagedSearchBarDivider.setVisibility(View.INVISIBLE);
        }
        int sortModeDefault = WallpaperUtils.getInt(mLauncher, R.integer.default_drawer_sort, "ui_drawer_sort_mode");
        if (sortModeDefault != 0) {
            mRulerView.setVisibility(GONE);
            mTipAToZ.setVisibility(GONE);
        }

        // Update the fast scroller sections
        String styleResVertical = getResources().getString(R.string.drawer_style_value_vertical_section);

        // Recomputed here because the style may differ from the one the constructor saw.
        mSectionNamesMargin = TextUtils.equals(drawerStyleRes, styleResVertical) ?
                getResources().getDimensionPixelSize(R.dimen.all_apps_grid_view_start_margin_with_sections) : 0;
        if (mSectionNamesMargin > 0 && !mIsHorizontalDrawer) {
            mAppsRecyclerView.setPadding(mSectionNamesMargin, 0, mSectionNamesMargin / 2, 0);
        } else {
            // Any other case pads both sides by half the margin, which is 0 in every non-section
            // style.
            mAppsRecyclerView.setPadding(mSectionNamesMargin / 2, 0, mSectionNamesMargin / 2, 0);
        }

        mNumAppsPerRow = 0;
        if (mIsHorizontalDrawer) {
            // The paged view is marked not ready, refiltered and recounted before it becomes
            // visible.
            mAppsCustomizePagedView.setDataIsNotReady();
            mAppsCustomizePagedView.filterAppsWithoutInvalidate();
            mAppsCustomizePagedView.updatePageCountsAndInvalidateData();
            mAppsCustomizeLayout.setVisibility(View.VISIBLE);
            mAppsRecyclerView.setVisibility(View.GONE);
            mAppsCustomizePagedView.updatePageCountsAndInvalidateData();
        } else {
            mAppsRecyclerView.setVisibility(View.VISIBLE);
            mAppsCustomizeLayout.setVisibility(View.GONE);
            mAdapter.resetStyle();
            mAdapter.notifyDataSetChanged();
        }
        mTipAToZ.setAlpha(mNeedHalfAlpha ? 0.5f : 1f);
        boolean showRuler = PreferenceManager.getDefaultSharedPreferences(mLauncher).
                getBoolean("pref_drawer_enable_quick_A_Z_bar", true);
        updateRulerView(showRuler);
        scrollToTop();
        mSearchBarController.reset();
        mAppsRecyclerView.reset();
        // Insets are applied again because setInsets only passes them to the paged layout in the
        // horizontal style.
        this.setInsets(launcher.getDragLayer().getInsets());
    }

    public void resetSearchResult() {
        this.mSearchBarController.reset();
    }

    public void scrollToTop() {
        this.mAppsRecyclerView.scrollToTop();
    }

    /**
     * The store is filled first and updateMostApps then reads the static most-used list into it,
     * before the sorted list and its predictions are rebuilt. The paged view is marked not ready,
     * given a copy of the predicted apps and then the apps.
     */
    public void setApps(List<AppInfo> apps) {
        mAllAppsStore.setApps(apps);
        updateMostApps();
        mApps.setApps(apps);

        mAppsCustomizePagedView.setDataIsNotReady();
        mAppsCustomizePagedView.updateSuggestAppInfos(new ArrayList<>(mApps.getPredictedApps()), false);
        mAppsCustomizePagedView.setApps(apps);
    }

    /**
     * May run only once; a second call throws. It needs mSearchInput from onFinishInflate and
     * hands the controller the list, this view as callback, the launcher and the input. The
     * controller then receives the field's text changes, editor actions and back key, and its
     * search algorithm works over the list's apps.
     */
    public void setSearchBarController(DefaultAppSearchController searchController) {
        if (this.mSearchBarController != null) {
            throw new RuntimeException("Expected search bar controller to only be set once");
        }
        this.mSearchBarController = searchController;
        ExtendedEditText input = this.mSearchInput;
        searchController.mApps = this.mApps;
        searchController.mCb = this;
        searchController.mLauncher = this.mLauncher;
        searchController.mInput = input;
        input.addTextChangedListener(searchController);
        searchController.mInput.setOnEditorActionListener(searchController);
        searchController.mInput.setOnBackKeyListener(searchController);
        searchController.mInputMethodManager = (InputMethodManager) searchController.mInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        searchController.mSearchAlgorithm = new DefaultAppSearchAlgorithm(searchController.mApps.getApps());
        this.mAdapter.setSearchController(this.mSearchBarController);
    }

    /**
     * Does nothing if already on. Otherwise it shows the folder header in its mode and hides the
     * page indicator; cancelSelectMode reverses both.
     */
    public void setSelectMode() {
        if (mIsSelectMode) {
            return;
        }
        mIsSelectMode = true;
        mCreateFolderContainer.setMode();
        mCreateFolderContainer.setVisibility(View.VISIBLE);
        if (mAppsCustomizePagedView != null && mAppsCustomizePagedView.getPageIndicator() != null) {
            mAppsCustomizePagedView.getPageIndicator().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setInsets(Rect insets) {
        DeviceProfile grid = this.mLauncher.getDeviceProfile();
        if (grid.isVerticalBarLayout()) {
            MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
            mlp.leftMargin = insets.left;
            mlp.topMargin = insets.top;
            mlp.rightMargin = insets.right;
            setLayoutParams(mlp);
        } else {
            if (this.mNavBarBg != null) {
                ViewGroup.LayoutParams navBgParams = this.mNavBarBg.getLayoutParams();
                navBgParams.height = insets.bottom;
                this.mNavBarBg.setLayoutParams(navBgParams);
                this.mNavBarBg.setVisibility(View.VISIBLE);
            }
            if (this.mStatusBarBg != null) {
                ViewGroup.LayoutParams statusBgParams = this.mStatusBarBg.getLayoutParams();
                statusBgParams.height = insets.top;
                this.mStatusBarBg.setLayoutParams(statusBgParams);
            }

            if (mRulerView != null) {
                MarginLayoutParams mlp = (MarginLayoutParams) mRulerView.getLayoutParams();
                if (mlp != null) {
                    mlp.bottomMargin = insets.bottom;
                    mRulerView.setLayoutParams(mlp);
                }
            }
        }


        // The folder header always sits above the bottom inset, with no top margin.
        if (mCreateFolderContainer != null) {
            MarginLayoutParams mlp = (MarginLayoutParams) mCreateFolderContainer.getLayoutParams();
            mlp.bottomMargin = insets.bottom;
            mlp.topMargin = 0;
            mCreateFolderContainer.setLayoutParams(mlp);
        }

        if (mIsHorizontalDrawer && mAppsCustomizeLayout != null) {
            mAppsCustomizeLayout.setInsets(insets);
        }
    }

    /**
     * Decides whether a touch may move the whole drawer instead of scrolling inside it. The touch
     * point is first mapped into grid coordinates for the scrollbar test. Touches on the search
     * box always move it; touches on the ruler or near the thumb never do. Otherwise it moves when
     * the grid is at its top, or always in the horizontal style.
     */
    public boolean shouldContainerScroll(MotionEvent ev) {
        // IF the MotionEvent is inside the search box, and the container keeps on receiving
        // touch input, container should move down.
        int[] point = {(int) ev.getX(), (int) ev.getY()};
        Utilities.mapCoordInSelfToDescendant(this.mAppsRecyclerView, this, point);
        Launcher launcher = this.mLauncher;
        if (launcher.getDragLayer().isEventOverView(this.mSearchContainer, ev)) {
            return true;
        }
        if (launcher.getDragLayer().isEventOverView(mRulerView, ev)) {
            return false;
        }
        if (this.mAppsRecyclerView.getScrollBar().isNearThumb(point[0], point[1])) {
            return false;
        }
        if (this.mAppsRecyclerView.getCurrentScrollY() == 0) {
            return true;
        }
        if (mIsHorizontalDrawer) {
            return true;
        }

        return false;
    }

    public void startAppsSearch() {
        if (this.mSearchBarController != null) {
            this.mSearchBarController.mInput.showKeyboard();
        }
    }

    public boolean shouldRestoreImeState() {
        // The keyboard is worth restoring only when the search field holds text.
        return !TextUtils.isEmpty(mSearchInput.getText());
    }

    /**
     * Updates the list, the store and the paged view, then reruns any active search. The list must
     * be an ArrayList for the paged view's cast.
     */
    public void updateApps(List<AppInfo> apps) {
        mApps.updateApps(apps);
        mAllAppsStore.addOrUpdateApps(apps);

        mAppsCustomizePagedView.updateApps((ArrayList<AppInfo>) apps);

        mSearchBarController.refreshSearchResult();
    }

    @Override
    public void updateBackground(int left, int top, int right, int bottom) {
        DeviceProfile dp = mLauncher.getDeviceProfile();
        if (dp.isVerticalBarLayout()) {
            getRevealView().setBackground(new InsetDrawable(mBaseDrawable, left, top, right, bottom));
            getContentView().setBackground(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT),
                    left, top, right, bottom));
        } else {
            getRevealView().setBackground(mBaseDrawable);
        }
    }

    public void updateMostApps() {
        // Holds the list's lock so onAppInstallChange cannot swap the list while the store reads
        // it.
        synchronized (mMostUseCnList) {
            mAllAppsStore.updateMostApps(mMostUseCnList);
        }
    }

    /**
     * A non-zero sort mode overrides the argument and hides the ruler and tip. In the direct style
     * the ruler shows at full opacity without a tip. Otherwise the ruler stays transparent until
     * onRulerChange shows it, and the tip marks where it is.
     */
    public void updateRulerView(boolean isShow) {
        int sortModeDefault = WallpaperUtils.getInt(mLauncher, R.integer.default_drawer_sort, "ui_drawer_sort_mode");
        if (sortModeDefault != 0) {
            mRulerView.setVisibility(GONE);
            mTipAToZ.setVisibility(INVISIBLE);
            return;
        }
        if (mRulerView != null) {
            if (isShow) {
                mRulerView.setVisibility(View.VISIBLE);
                if (showAZDirect) {
                    mTipAToZ.setVisibility(View.INVISIBLE);
                    mRulerView.setAlpha(1f);
                } else {
                    mTipAToZ.setVisibility(View.VISIBLE);
                    mRulerView.setAlpha(0f);
                }
            } else {
                mRulerView.setVisibility(View.GONE);
                mTipAToZ.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateSelected() {
        // Redraws icons after selection changes, in whichever view the style uses.
        if (mIsHorizontalDrawer) {
            mAppsCustomizePagedView.updateChildSelected();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean supportsAppInfoDropTarget() {
        return true;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return false;
    }

    /**
     * Makes a drawer folder match a new app list. An empty list closes any open folder and deletes
     * this one. Otherwise shortcuts whose target is not in the list are removed and deleted, and
     * apps still missing are added. Example: folder {A, B, C}, list {A, B, D}: C goes, D is added.
     */
    public void updateFolderInfo(FolderInfo changedInfo, ArrayList<ComponentKey> dfs) {
        if (CollectionUtils.isEmpty(dfs)) {
            Folder openFolder = (Folder) AbstractFloatingView.getOpenView(1, mLauncher);
            if (openFolder != null) {
                openFolder.close(true);
            }
            removeFolderFromDrawer(changedInfo);
            return;
        }
        Objects.toString(dfs);
        ArrayList<ShortcutInfo> sis = changedInfo.contents;
        Themes themes = Themes.ofComponentKeys(new HashSet<>(dfs));
        HashSet<ComponentKey> temp = new HashSet<>(dfs);
        // The folder view among the info's listeners, if any, is told to ignore removals while
        // shortcuts are taken out, and the flag is cleared afterwards.
        Folder folder = (Folder) changedInfo.listeners.stream()
                .filter(new FolderListenerFilter())
                .findFirst().orElse(null);
        if (folder != null)
            folder.ignoredItemRemove = true;
        // Walks backwards so removing the current index does not skip the next shortcut.
        for (int i = sis.size() - 1; i >= 0; --i) {
            ShortcutInfo si = sis.get(i);
            if (!themes.matches(si, si.getTargetComponent())) {
                changedInfo.remove(si, false);
                mLauncher.getModelWriter().deleteItemFromDatabase(si);
            } else {
                // Whatever is left in temp afterwards is the set of listed apps the folder does
                // not yet hold.
                temp.remove(new ComponentKey(si.getTargetComponent(), si.user));
            }
        }
        if (folder != null)
            folder.ignoredItemRemove = false;
        Objects.toString(dfs);
        if (!CollectionUtils.isEmpty(temp)) {
            for (ComponentKey key : temp) {
                AppInfo app = mAllAppsStore.getApp(key);
                // Keys with no matching app in the store are skipped; each added shortcut takes
                // the folder's current content count as its rank.
                if (app != null) {
                    ShortcutInfo st = new ShortcutInfo(app);
                    st.itemType = 0;
                    st.rank = sis.size();
                    mLauncher.getModelWriter().addOrMoveItemInDatabase(st,
                            changedInfo.id, 0L, st.cellX, st.cellY);
                    changedInfo.add(st, false);
                }
            }
        }
        Objects.toString(sis);
        mAllAppsStore.updateDrawerFolderInfoWithRefresh();
    }

    /**
     * Updates badges on icons whose package and user are in updatedBadges. The horizontal style
     * walks every page's containers and skips suggested apps; the vertical style walks only the
     * grid's current child views. One key object is reused for every icon.
     */
    public void updateIconBadges(Set<PackageUserKey> updatedBadges) {
        PackageUserKey packageUserKey = new PackageUserKey(null);
        String drawerStyleRes = WallpaperUtils.getString(mLauncher, R.string.default_drawer_style_orientation, "ui_drawer_style");
        // The preference, which defaults to a package and an activity separated by semicolons, is
        // parsed into skipList; the activity rule below applies only when it yields exactly two
        // parts.
        String[] skipList = IoUtils.initStringData(LauncherPrefs.getStringCustomDefault(getContext(), "pref_more_missed_call_count_dock_default",
                "com.android.contacts;com.android.contacts.activities.DialtactsActivity;"));
        if (TextUtils.equals(drawerStyleRes, "horizontal")) {
            ArrayList<ShortcutAndWidgetContainer> allSwContainers = mAppsCustomizePagedView.getAllShortcutAndWidgetContainers();
            for (int i1 = 0, N1 = allSwContainers.size(); i1 < N1; i1++) {
                ShortcutAndWidgetContainer swc = allSwContainers.get(i1);
                for (int i2 = 0, N2 = swc.getChildCount(); i2 < N2; i2++) {
                    View v = swc.getChildAt(i2);
                    if (v instanceof BubbleTextView) {
                        if (v.getTag() instanceof ItemInfo && !(v.getTag() instanceof SuggestAppInfo)) {
                            ItemInfo tag = (ItemInfo) v.getTag();
                            if (packageUserKey.updateFromItemInfo(tag) && updatedBadges.contains(packageUserKey)) {
                                // Within the missed call package, only the configured activity shows the badge
                                if (skipList.length == 2 && TextUtils.equals(skipList[0], packageUserKey.mPackageName)) {
                                    if (!TextUtils.equals(skipList[1], tag.getTargetComponent().getClassName())) {
                                        continue;
                                    }
                                }
                                ((BubbleTextView) v).applyBadgeState(tag, true);
                            }
                        }
                    }
                }
            }
        } else {
            // Update the notification badge for visible elements in the main all-apps grid
            int children = mAppsRecyclerView.getChildCount();
            for (int i = 0; i < children; i++) {
                View child = mAppsRecyclerView.getChildAt(i);
                if (child instanceof BubbleTextView) {
                    if (child.getTag() instanceof ItemInfo) {
                        ItemInfo info = (ItemInfo) child.getTag();
                        if (packageUserKey.updateFromItemInfo(info) && updatedBadges.contains(packageUserKey)) {
                            // Within the missed call package, only the configured activity shows the badge
                            if (skipList.length == 2 && TextUtils.equals(skipList[0], packageUserKey.mPackageName)) {
                                if (!TextUtils.equals(skipList[1], info.getTargetComponent().getClassName())) {
                                    continue;
                                }
                            }
                            ((BubbleTextView) child).applyBadgeState(info, true);
                        }
                    }
                }
            }
        }
    }
}

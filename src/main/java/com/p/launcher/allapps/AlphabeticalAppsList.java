/*
 * Turns the store's apps into the flat list of grid cells the drawer adapter binds, and rebuilds
 * that list whenever the store, the search filter, the row widths or the merge rule change. Each
 * rebuild reorders the visible apps, lays out the predicted row and folder cells (unless a search
 * is active), appends the apps with their section letters, numbers every cell's row and column,
 * and then notifies the adapter. Store changes reach it through its listener registration. The
 * grid, the ruler and the selection code all read the same live lists it refills in place, so
 * callers must not keep copies across a rebuild.
 */
package com.p.launcher.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.midelor.compat.ComponentKey;
import com.p.launcher.AppInfo;
import com.p.launcher.FolderInfo;
import com.p.launcher.ShortcutInfo;
import com.welrovan.plauncher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import records.AppRecord;
import records.AppRecordManager;

/**
 * The drawer's apps in the order its sort mode names, cut into rows and lettered sections for the grid, with the
 * most used row and then the drawer's folders on top; a search narrows it to the matching keys,
 * in the search's order.
 */
public class AlphabeticalAppsList implements AllAppsStore.OnUpdateListener {
    public static final int VIEW_TYPE_ICON = 1;
    public static final int VIEW_TYPE_PREDICTION_ICON = 2;
    public static final int VIEW_TYPE_SEARCH_EMPTY = 4;
    /**
     * Distinct bits, so each cell kind is its own recycled-view type in the grid.
     */
    public static final int VIEW_TYPE_FOLDER = 8;

    /** Decides whether a new section starts a new row or shares the row before it. */
    public interface MergeAlgorithm {
        boolean continueMerging(SectionInfo section, SectionInfo withSection,
                int sectionAppCount, int numAppsPerRow, int mergeCount);
    }

    /** A run of apps under one letter. */
    public static class SectionInfo {
        /**
         * Counted while rows are assigned; a section's count is still zero when it is handed to
         * the merge algorithm as the new section.
         */
        public int numApps;
        public AdapterItem firstAppItem;
    }

    /** Where the ruler or fast scroller jumps for a letter. */
    public static class FastScrollSectionInfo {
        public final String sectionName;
        public AdapterItem fastScrollToItem;

        public FastScrollSectionInfo(String sectionName) {
            this.sectionName = sectionName;
        }
    }

    /** One cell of the grid. */
    public static class AdapterItem {
        /**
         * Equals the cell's index in the adapter list, because each cell is created with the
         * list's size at that moment.
         */
        public int position;
        public int viewType;
        public String sectionName;
        public int rowIndex;
        public int rowAppIndex;
        public AppInfo appInfo;
        public FolderInfo folderInfo;
        /** Index among the apps (not the predicted row), used to page the horizontal drawer. */
        public int appIndex = -1;

        static AdapterItem asApp(int pos, String sectionName, AppInfo info, int appIndex) {
            AdapterItem item = new AdapterItem();
            item.viewType = VIEW_TYPE_ICON;
            item.position = pos;
            item.sectionName = sectionName;
            item.appInfo = info;
            item.appIndex = appIndex;
            return item;
        }
    }

    private final Context mContext;
    private final AllAppsStore mAllAppsStore;
    /**
     * Visible apps in sort order; refilled on every store update.
     */
    private final List<AppInfo> mApps = new ArrayList<>();
    /**
     * The apps that get icon cells: the search matches, or all visible apps minus those inside
     * drawer folders.
     */
    private final ArrayList<AppInfo> mFilteredApps = new ArrayList<>();
    private final ArrayList<AdapterItem> mAdapterItems = new ArrayList<>();
    private final ArrayList<FastScrollSectionInfo> mFastScrollerSections = new ArrayList<>();
    private final ArrayList<AppInfo> mPredictedApps = new ArrayList<>();
    private final ArrayList<AppInfo> mSelectedInfos = new ArrayList<>();
    private final HashSet<ComponentKey> mNewInstallApps = new HashSet<>();
    /**
     * Null means no search; an empty list is a search with no matches.
     */
    private ArrayList<ComponentKey> mSearchResults;
    private RecyclerView.Adapter<?> mAdapter;
    private MergeAlgorithm mMergeAlgorithm;
    private int mNumAppsPerRow = 1;
    private int mNumPredictedAppsPerRow = 1;

    public AlphabeticalAppsList(Context context, AllAppsStore store) {
        mContext = context;
        mAllAppsStore = store;
        // Registering here means every store change rebuilds the cells without further calls.
        store.addUpdateListener(this);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
    }

    public void setMergeAlgorithm(MergeAlgorithm mergeAlgorithm) {
        mMergeAlgorithm = mergeAlgorithm;
        updateAdapterItems();
    }

    public void setNumAppsPerRow(int numAppsPerRow, int numPredictedAppsPerRow) {
        // A width of zero would make every cell start a new row, so both widths are kept at one or
        // more.
        mNumAppsPerRow = Math.max(1, numAppsPerRow);
        mNumPredictedAppsPerRow = Math.max(1, numPredictedAppsPerRow);
        updateAdapterItems();
    }

    /** Every app in the drawer's order; the search runs over this live list. */
    public List<AppInfo> getApps() {
        return mApps;
    }

    public List<AdapterItem> getAdapterItems() {
        return mAdapterItems;
    }

    public List<FastScrollSectionInfo> getFastScrollerSections() {
        return mFastScrollerSections;
    }

    public ArrayList<AppInfo> getPredictedApps() {
        return mPredictedApps;
    }

    public boolean hasFilter() {
        return mSearchResults != null;
    }

    public boolean hasNoFilteredResults() {
        return mSearchResults != null && mFilteredApps.isEmpty();
    }

    public boolean isNewInstall(AppInfo info) {
        return mNewInstallApps.contains(new ComponentKey(info.componentName, info.user));
    }

    /** Loads the recent installs the record keeper knows of, so the first bind marks them. */
    public void initRecentAndInstall() {
        ArrayList<ComponentKey> keys = new ArrayList<>();
        for (records.AppRecord record : records.AppRecordManager.getInstance(mContext).getRecentInstalledApps()) {
            // Keys use the current user only, so apps of other profiles never match in
            // isNewInstall.
            keys.add(new ComponentKey(record.componentName, android.os.Process.myUserHandle()));
        }
        // No rebuild here: the marks are only read when icons are bound.
        setNewInstallAppsComponents(keys, false);
    }

    public void setNewInstallAppsComponents(ArrayList<ComponentKey> keys, boolean refresh) {
        mNewInstallApps.clear();
        mNewInstallApps.addAll(keys);
        if (refresh) {
            onAppsUpdated();
        }
    }

    /** Returns whether the filter changed, so the caller redraws only then. */
    public boolean setOrderedFilter(ArrayList<ComponentKey> f) {
        // Passing the same list object again does nothing, even if its contents changed in place;
        // null clears the search.
        if (mSearchResults != f) {
            // A different but equal list still rebuilds the cells, yet reports no change.
            boolean same = mSearchResults != null && mSearchResults.equals(f);
            mSearchResults = f;
            onAppsUpdated();
            return !same;
        }
        return false;
    }

    public void setApps(List<AppInfo> apps) {
        mAllAppsStore.setApps(apps);
    }

    public void updateApps(List<AppInfo> apps) {
        mAllAppsStore.addOrUpdateApps(apps);
    }

    public void removeApps(List<AppInfo> apps) {
        mAllAppsStore.removeApps(apps);
    }

    public ArrayList<AppInfo> getSelectedInfos() {
        return mSelectedInfos;
    }

    public void addSelected(AppInfo info) {
        // Keeps each selected app in the list only once.
        if (!mSelectedInfos.contains(info)) {
            mSelectedInfos.add(info);
        }
    }

    public void removeSelectedInfo(AppInfo info) {
        mSelectedInfos.remove(info);
    }

    public void clearSelectedInfos() {
        mSelectedInfos.clear();
    }

    @Override
    public void onAppsUpdated() {
        mApps.clear();
        // Both lists must be refreshed first, because updateAdapterItems reads them.
        mApps.addAll(orderedVisibleApps(mContext, mAllAppsStore.getApps()));
        mPredictedApps.clear();
        mPredictedApps.addAll(mAllAppsStore.getMostApps());
        updateAdapterItems();
    }

    /**
     * The apps less the hidden ones (pref_hide_apps, "pkg;pkg;"), in the order the drawer menu's
     * sort mode (ui_drawer_sort_mode) names: 0 by label, 1 most used first, 2 newest installed
     * first. Apps the mode can't tell apart keep their label order.
     */
    public static List<AppInfo> orderedVisibleApps(Context context, Collection<AppInfo> apps) {
        // A leading ";" is added so that every entry, including the first, is matched as ";pkg;".
        // For example, "a.b;c.d;" becomes ";a.b;c.d;". Whole names are matched this way, so "a.b"
        // never hides "xa.b".
        String hidden = ";" + com.p.launcher.setting.LauncherPrefs.getStringCustomDefault(context, "pref_hide_apps", "");
        ArrayList<AppInfo> visible = new ArrayList<>();
        for (AppInfo app : apps) {
            if (!hidden.contains(";" + app.componentName.getPackageName() + ";")) {
                visible.add(app);
            }
        }
        // List.sort is stable, so both later sorts keep this label order among ties.
        List<AppInfo> list = sortByLabel(visible);
        int mode = app.wallpaper.WallpaperUtils.getInt(context, R.integer.default_drawer_sort, "ui_drawer_sort_mode");
        if (mode == 1) {
            // The launch records the launcher keeps; a tie goes to the one started last, as in
            // the most used row.
            HashMap<ComponentName, AppRecord> records = new HashMap<>();
            AppRecordManager manager = AppRecordManager.getInstance(context);
            // The records are copied into a map while holding the shared list's lock, so the sort
            // never walks that list. A later record for the same component replaces an earlier
            // one.
            synchronized (manager.records) {
                for (AppRecord record : manager.records) {
                    records.put(record.componentName, record);
                }
            }
            // A zero record stands in for apps that were never started.
            AppRecord never = new AppRecord(new ComponentName("", ""), 0, 0);
            list.sort((a, b) -> AppRecordManager.MOST_USED.compare(records.getOrDefault(a.componentName, never),
                    records.getOrDefault(b.componentName, never)));
        } else if (mode == 2) {
            HashMap<String, Long> installed = new HashMap<>();
            PackageManager pm = context.getPackageManager();
            for (AppInfo app : list) {
                String pkg = app.componentName.getPackageName();
                // Cached per package, so a package with several launcher entries is looked up
                // once.
                if (!installed.containsKey(pkg)) {
                    try {
                        installed.put(pkg, pm.getPackageInfo(pkg, 0).firstInstallTime);
                    } catch (PackageManager.NameNotFoundException e) {
                        // Removed meanwhile: its removal reorders the list again.
                        installed.put(pkg, 0L);
                    }
                }
            }
            // b is compared before a, so newer installs come first; a package that could not be
            // found (time 0) sinks to the end.
            list.sort((a, b) -> Long.compare(installed.get(b.componentName.getPackageName()),
                    installed.get(a.componentName.getPackageName())));
        }
        return list;
    }

    private static List<AppInfo> sortByLabel(Collection<AppInfo> apps) {
        ArrayList<AppInfo> list = new ArrayList<>(apps);
        Collator collator = Collator.getInstance();
        list.sort((a, b) -> {
            int r = collator.compare(String.valueOf(a.title), String.valueOf(b.title));
            // Equal labels fall back to the component name, so the order doesn't depend on the
            // store's map order.
            return r != 0 ? r : a.componentName.compareTo(b.componentName);
        });
        return list;
    }

    /** First letter of the label, upper-cased; digits and signs share "#". */
    static String sectionNameOf(AppInfo info) {
        String title = info.title == null ? "" : info.title.toString().trim();
        // Examples: "  zoom" is trimmed to "zoom" and gives "Z"; "7-Zip" gives "#"; an empty or
        // null title also gives "#".
        if (title.isEmpty() || !Character.isLetter(title.charAt(0))) {
            return "#";
        }
        return title.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    private void updateAdapterItems() {
        mFilteredApps.clear();
        mAdapterItems.clear();
        mFastScrollerSections.clear();
        if (mSearchResults != null) {
            // Search results keep the search's order, not the labels'.
            for (ComponentKey key : mSearchResults) {
                AppInfo info = mAllAppsStore.getApp(key);
                if (info != null) {
                    mFilteredApps.add(info);
                }
            }
        } else {
            mFilteredApps.addAll(mApps);
            for (AppInfo info : mPredictedApps) {
                AdapterItem item = AdapterItem.asApp(mAdapterItems.size(), "", info, -1);
                item.viewType = VIEW_TYPE_PREDICTION_ICON;
                mAdapterItems.add(item);
                // Stops the predicted cells at one row's width; the list is empty at this point,
                // so its size is the count of predicted cells.
                if (mAdapterItems.size() == mNumPredictedAppsPerRow) {
                    break;
                }
            }
            // The apps a folder holds are shown in it rather than beside it; a search still finds them.
            for (FolderInfo folder : mAllAppsStore.getDrawerFolders()) {
                AdapterItem item = AdapterItem.asApp(mAdapterItems.size(), "", null, -1);
                item.viewType = VIEW_TYPE_FOLDER;
                item.folderInfo = folder;
                mAdapterItems.add(item);
                for (ShortcutInfo si : folder.contents) {
                    // Every shortcut is looked up by component and user; if no such app exists,
                    // the lookup is null and nothing is removed.
                    mFilteredApps.remove(mAllAppsStore.getApp(new ComponentKey(si.getTargetComponent(), si.user)));
                }
            }
        }
        String lastSection = null;
        FastScrollSectionInfo lastFastScroll = null;
        int appIndex = 0;
        for (AppInfo info : mFilteredApps) {
            String section = sectionNameOf(info);
            // appIndex counts only these app cells, so it starts at zero after any predicted or
            // folder cells.
            AdapterItem item = AdapterItem.asApp(mAdapterItems.size(), section, info, appIndex++);
            // A new ruler entry starts wherever the letter changes. Outside label order the same
            // letter can form several runs and get several entries; the ruler scrolls to the first
            // one whose name matches.
            if (!section.equals(lastSection)) {
                lastSection = section;
                lastFastScroll = new FastScrollSectionInfo(section);
                lastFastScroll.fastScrollToItem = item;
                mFastScrollerSections.add(lastFastScroll);
            }
            mAdapterItems.add(item);
        }
        // Only a search with no matches gets this message cell; its position and section name are
        // left unset.
        if (mSearchResults != null && mFilteredApps.isEmpty()) {
            AdapterItem empty = new AdapterItem();
            empty.viewType = VIEW_TYPE_SEARCH_EMPTY;
            mAdapterItems.add(empty);
        }
        assignRows();
        // Cells are still built before an adapter is attached; the adapter just isn't told.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows: the predicted row first, then the apps, where a section starts a new row unless the
     * merge algorithm lets it share the row before.
     */
    private void assignRows() {
        int row = -1;
        int col = 0;
        int lastType = -1;
        SectionInfo lastSection = null;
        SectionInfo section = null;
        int mergeCount = 0;
        for (AdapterItem item : mAdapterItems) {
            boolean newSection = item.viewType == VIEW_TYPE_ICON
                    && (section == null || !item.sectionName.equals(section.firstAppItem.sectionName));
            if (newSection) {
                lastSection = section;
                section = new SectionInfo();
                section.firstAppItem = item;
            }
            // A row also breaks when the cell kind changes. With width 4 and four predicted apps,
            // those fill row 0 at columns 0–3, and the first app starts row 1.
            boolean newRow = row < 0 || item.viewType != lastType
                    || col >= (item.viewType == VIEW_TYPE_PREDICTION_ICON ? mNumPredictedAppsPerRow : mNumAppsPerRow);
            // Asked only at a section boundary that would otherwise stay on the same row. For
            // example, if section A's two apps left col at 2, section B's first app either joins
            // that row or, with no algorithm or a refusal, starts the next one.
            if (!newRow && newSection && lastSection != null) {
                int count = countSection(item);
                boolean merge = mMergeAlgorithm != null && mMergeAlgorithm.continueMerging(lastSection,
                        section, count, mNumAppsPerRow, mergeCount);
                newRow = !merge;
                // Counts consecutive merges and drops back to zero after a section that starts its
                // own row.
                mergeCount = merge ? mergeCount + 1 : 0;
            }
            if (newRow) {
                row++;
                col = 0;
            }
            if (section != null && item.viewType == VIEW_TYPE_ICON) {
                section.numApps++;
            }
            item.rowIndex = row;
            item.rowAppIndex = col++;
            lastType = item.viewType;
        }
    }

    private int countSection(AdapterItem first) {
        int n = 0;
        // Counts from the section's first cell while the name matches, which gives the new
        // section's app count; it relies on position being the list index.
        for (int i = first.position; i < mAdapterItems.size()
                && first.sectionName.equals(mAdapterItems.get(i).sectionName); i++) {
            n++;
        }
        return n;
    }
}

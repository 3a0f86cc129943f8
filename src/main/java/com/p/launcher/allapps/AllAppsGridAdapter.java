package com.p.launcher.allapps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.AppInfo;
import com.p.launcher.BubbleTextView;
import com.p.launcher.Launcher;
import com.p.launcher.folder.FolderIcon;

/**
 * The vertical drawer's grid: one cell per adapter item of the apps list (the predicted row, the
 * drawer's folders, then the apps by letter, or the search results), an app's icon tagged with its
 * AppInfo, a folder's icon opening its folder.
 */
public class AllAppsGridAdapter extends RecyclerView.Adapter<AllAppsGridAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    /** Spans the search-empty message across the row; icons take one cell each. */
    public class AppsGridLayoutManager extends GridLayoutManager {
        public AppsGridLayoutManager(Context context) {
            // Starts as a single column until setNumAppsPerRow sets another count.
            super(context, 1);
            setSpanSizeLookup(new SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The empty-results message takes the whole row, whatever the width; every
                    // other cell takes one span.
                    return mApps.getAdapterItems().get(position).viewType
                            == AlphabeticalAppsList.VIEW_TYPE_SEARCH_EMPTY ? getSpanCount() : 1;
                }
            });
        }
    }

    /** The drawer's cells have no separators; the decoration keeps their place for the styles. */
    public static class GridItemDecoration extends RecyclerView.ItemDecoration {
    }

    private final Launcher mLauncher;
    private final AlphabeticalAppsList mApps;
    private final View.OnClickListener mIconClickListener;
    private final View.OnLongClickListener mIconLongClickListener;
    private final AppsGridLayoutManager mGridLayoutMgr;
    private final GridItemDecoration mItemDecoration;
    private View.OnFocusChangeListener mIconFocusListener;
    private DefaultAppSearchController mSearchController;
    private String mLastSearchQuery;
    private boolean mIsDarkStyle;

    public AllAppsGridAdapter(Launcher launcher, AlphabeticalAppsList apps, View.OnClickListener iconClickListener,
                              View.OnLongClickListener iconLongClickListener) {
        mLauncher = launcher;
        mApps = apps;
        mIconClickListener = iconClickListener;
        mIconLongClickListener = iconLongClickListener;
        mGridLayoutMgr = new AppsGridLayoutManager(launcher);
        mItemDecoration = new GridItemDecoration();
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return mItemDecoration;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mGridLayoutMgr;
    }

    public void setNumAppsPerRow(int appsPerRow) {
        // The grid wraps cells by this span count alone and never reads the list's rowIndex, so
        // both should be given the same count.
        mGridLayoutMgr.setSpanCount(appsPerRow);
    }

    /**
     * Only icons made after this call get the listener; cells already made keep the one they had.
     */
    public void setIconFocusListener(View.OnFocusChangeListener focusListener) {
        mIconFocusListener = focusListener;
    }

    public void setSearchController(DefaultAppSearchController searchController) {
        mSearchController = searchController;
    }

    /** The query the empty-results message names. */
    public void setLastSearchQuery(String query) {
        mLastSearchQuery = query;
    }

    /** Light labels on the dark drawer backgrounds. */
    public void setmIsDarkStyle() {
        mIsDarkStyle = true;
    }

    /** Called when the drawer style changed: the cells are made again. */
    public void resetStyle() {
        // Rebinding applies the label color from mIsDarkStyle to every bound icon again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mApps.getAdapterItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return mApps.getAdapterItems().get(position).viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AlphabeticalAppsList.VIEW_TYPE_SEARCH_EMPTY) {
            TextView empty = new TextView(parent.getContext());
            empty.setGravity(Gravity.CENTER);
            return new ViewHolder(empty);
        }
        if (viewType == AlphabeticalAppsList.VIEW_TYPE_FOLDER) {
            // A folder's icon is made for its folder, so the cell gets it when bound.
            return new ViewHolder(new FrameLayout(parent.getContext()));
        }
        BubbleTextView icon = new BubbleTextView(mLauncher);
        // Listeners are attached once per cell, not on each bind, so a reused cell keeps them.
        icon.setOnClickListener(mIconClickListener);
        icon.setOnLongClickListener(mIconLongClickListener);
        icon.setOnFocusChangeListener(mIconFocusListener);
        return new ViewHolder(icon);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AlphabeticalAppsList.AdapterItem item = mApps.getAdapterItems().get(position);
        // With no query set yet, the message stays blank rather than being formatted with null.
        if (item.viewType == AlphabeticalAppsList.VIEW_TYPE_SEARCH_EMPTY) {
            ((TextView) holder.itemView).setText(mLastSearchQuery == null ? ""
                    : mLauncher.getString(com.welrovan.plauncher.R.string.all_apps_no_search_results, mLastSearchQuery));
            return;
        }
        if (item.viewType == AlphabeticalAppsList.VIEW_TYPE_FOLDER) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            // An icon listens to its folder, so the one a reused cell showed lets go of it.
            if (cell.getChildCount() > 0) {
                ((FolderIcon) cell.getChildAt(0)).removeListeners();
                cell.removeAllViews();
            }
            // A new icon is made on every bind, even when the cell showed the same folder before.
            cell.addView(FolderIcon.fromInfo(mLauncher, item.folderInfo));
            return;
        }
        AppInfo info = item.appInfo;
        BubbleTextView icon = (BubbleTextView) holder.itemView;
        icon.applyFromShortcutInfo(info.makeShortcut());
        // The drawer acts on the app itself: start it, select it, drag it.
        icon.setTag(info);
        // This is set on every bind because cells are reused, so a reused cell never keeps the
        // other style's color.
        icon.setTextColor(mIsDarkStyle ? Color.WHITE : Color.BLACK);
        // This comes from the shared selection list, so a selection change shows only after the
        // cell is bound again.
        icon.setSelected(mApps.getSelectedInfos().contains(info));
    }
}

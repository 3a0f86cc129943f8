package com.p.launcher.folder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p.launcher.BubbleTextView;
import com.p.launcher.CellLayout;
import com.p.launcher.FolderInfo;
import com.p.launcher.Launcher;
import com.p.launcher.ShortcutInfo;
import com.p.launcher.Utilities;
import com.welrovan.plauncher.R;

/**
 * An open folder over the home screen: its name and its apps in a grid, in rank order. Tapping an
 * app starts it. It saves the icons put into it, and when only one app is left, that app takes the
 * folder's place.
 */
public class Folder extends LinearLayout implements FolderInfo.FolderListener {
    /**
     * Width of the folder grid. Rank maps to cell (rank % 3, rank / 3), so rank 7 is column 1, row
     * 2.
     */
    private static final int COLUMNS = 3;

    private final Launcher mLauncher;
    private final FolderInfo mInfo;
    private final FolderIcon mFolderIcon;
    private final TextView mFolderName;
    private final CellLayout mContent;

    /**
     * Built only through fromInfo, which also fills it and registers it with info.
     */
    private Folder(Launcher launcher, FolderInfo info, FolderIcon folderIcon) {
        super(launcher);
        mLauncher = launcher;
        mInfo = info;
        mFolderIcon = folderIcon;
        setOrientation(VERTICAL);
        int padding = Utilities.pxFromDp(16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(getContext().getColor(R.color.folder_background_color_default));
        background.setCornerRadius(padding);
        setBackground(background);

        mFolderName = new TextView(launcher);
        mFolderName.setGravity(Gravity.CENTER);
        mFolderName.setTextColor(Color.BLACK);
        mFolderName.setTextSize(18);
        mFolderName.setText(info.title);
        addView(mFolderName);
        mContent = new CellLayout(launcher);
        addView(mContent);
    }

    /**
     * Adds views for the saved items first, then listens to info for later adds and removes.
     */
    static Folder fromInfo(Launcher launcher, FolderInfo info, FolderIcon folderIcon) {
        Folder folder = new Folder(launcher, info, folderIcon);
        for (ShortcutInfo item : info.contents) {
            folder.addItemView(item);
        }
        info.addListener(folder);
        return folder;
    }

    private void addItemView(ShortcutInfo item) {
        BubbleTextView view = (BubbleTextView) mLauncher.createShortcut(mContent, item);
        // Dark labels on the folder's light background.
        view.setTextColor(Color.BLACK);
        view.setShadowLayer(0, 0, 0, 0);
        // The cell comes from the rank, the same cell that onAdd saves.
        mContent.addView(view, new CellLayout.LayoutParams(item.rank % COLUMNS, item.rank / COLUMNS, 1, 1));
    }

    /** The folder's icons, for walks over every item. */
    public CellLayout getContent() {
        return mContent;
    }

    public int getItemCount() {
        return mContent.getChildCount();
    }

    /** Shows the folder over the home screen, its cells as big as the workspace's. */
    public void open() {
        // Enough rows for every item, rounded up, and at least one: 7 items make 3 rows, and 0
        // items make 1.
        int rows = Math.max(1, (mInfo.contents.size() + COLUMNS - 1) / COLUMNS);
        // Cell size comes from the first workspace page, so the workspace must have a page when
        // this runs.
        CellLayout page = (CellLayout) mLauncher.mWorkspace.getChildAt(0);
        mContent.setGridSize(COLUMNS, rows);
        mContent.setLayoutParams(new LayoutParams(COLUMNS * page.getCellWidth(), rows * page.getCellHeight()));
        mFolderName.setText(mInfo.title);
        // Added to the drag layer only once; opening again only resizes and renames it.
        if (getParent() == null) {
            mLauncher.getDragLayer().addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** Set while the drawer trims this folder's items, which must not close or replace it. */
    public boolean ignoredItemRemove;

    /** Closes the folder; the animated close is not built yet, so both ways close at once. */
    public void close(boolean animate) {
        close();
    }

    public void close() {
        if (getParent() != null) {
            mLauncher.getDragLayer().removeView(this);
        }
    }

    public boolean isOpen() {
        return getParent() != null;
    }

    @Override
    public void onAdd(ShortcutInfo item) {
        addItemView(item);
        // Saved with the folder as its container, on screen 0, at the cell its rank gives.
        mLauncher.getModelWriter().addOrMoveItemInDatabase(item, mInfo.id, 0, item.rank % COLUMNS,
                item.rank / COLUMNS);
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        for (int i = 0; i < mContent.getChildCount(); i++) {
            // Matches by identity with the item the view was made for; only the first match is
            // removed.
            if (mContent.getChildAt(i).getTag() == item) {
                mContent.removeViewAt(i);
                break;
            }
        }
        // While the drawer trims a folder item by item, it is not replaced half-way.
        if (getItemCount() <= 1 && !ignoredItemRemove) {
            replaceFolderWithFinalItem();
        }
    }

    @Override
    public void onItemsChanged(boolean animate) {
        mFolderName.setText(mInfo.title);
    }

    /** A folder of one app is no folder: the app takes its cell, and the folder's row goes. */
    private void replaceFolderWithFinalItem() {
        // Closed first, so the open folder leaves the drag layer before its icon goes.
        if (mLauncher.mOpenFolder == this) {
            mLauncher.closeFolder();
        }
        CellLayout layout = (CellLayout) mFolderIcon.getParent();
        // There is no view when the last item went too; then the folder simply goes.
        View finalView = getItemCount() == 1 ? mContent.getChildAt(0) : null;
        // The icon and this folder stop hearing info, so the removals below do not call back here.
        mFolderIcon.removeListeners();
        if (finalView != null) {
            ShortcutInfo finalItem = (ShortcutInfo) finalView.getTag();
            // Moved out before the folder is deleted, which deletes what is still in it.
            mLauncher.getModelWriter().moveItemInDatabase(finalItem, mInfo.container, mInfo.screenId,
                    mInfo.cellX, mInfo.cellY);
            mInfo.contents.remove(finalItem);
        }
        mLauncher.removeItem(mFolderIcon, mInfo, true);
        // layout is null when the folder icon sat in no cell; the item is then saved but not
        // shown.
        if (finalView != null && layout != null) {
            ShortcutInfo finalItem = (ShortcutInfo) finalView.getTag();
            View icon = mLauncher.createShortcut(layout, finalItem);
            layout.addViewToCellLayout(icon, -1, (int) finalItem.id,
                    new CellLayout.LayoutParams(finalItem.cellX, finalItem.cellY, 1, 1), true);
        }
    }
}

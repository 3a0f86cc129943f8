package com.welrovan.sidebar;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One app in the sidebar cleaner's list: the resolved activity, its icon and label (loaded later
 * on the cleaner's handler), whether it is ticked, and the keys the list is sorted by.
 */
public class SidebarAppItem {
    public final ResolveInfo resolveInfo;
    public Drawable icon;
    public String label;
    /**
     * False by default, so every app starts unticked.
     */
    public boolean selected;
    /** Sorted descending by AppSortComparator, e.g. the memory the app holds. */
    public long sortWeight;
    /** Sorted descending by ItemComparator(1). */
    public String sortKey;

    public SidebarAppItem(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }
}

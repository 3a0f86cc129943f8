/*
 * Binds a wallpaper-choice list cell whose layout has no variables or expressions. The constructor
 * finds the cell's views once and hands them to the base class. After that, the rebind cycle only
 * sets and clears a dirty flag: invalidateAll raises it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether that clear is still to come.
 */
package com.p.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class WallpaperSelectItemLayoutBindingImpl extends WallpaperSelectItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each child view id to its slot in the array that mapBindings fills; slot 0 is kept for
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        // The root frame (slot 0) is themeSelectBg.
        sViewsWithIds.put(R.id.theme_check_iv, 1);
        sViewsWithIds.put(R.id.theme_check_tv, 2);
        sViewsWithIds.put(R.id.theme_iv, 3);
    }

    public WallpaperSelectItemLayoutBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The count 4 is the root plus the three ids above, so a view added to this map needs a
        // larger count as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WallpaperSelectItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers in sViewsWithIds, so reordering those entries would
        // hand the wrong view to a field.
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3], (FrameLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.themeSelectBg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because no view in this layout depends on a variable.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}

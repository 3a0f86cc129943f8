/*
 * Binds the welcome guide's wallpaper page, whose layout has no variables, to its title, hint
 * icon, list, continue button and spinner. The constructor finds those views in one pass over the
 * inflated tree and passes them to the base class. After that, the rebind cycle only raises a
 * dirty flag in invalidateAll and lowers it in executeBindings.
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

public final class WallpaperSelectLayoutBindingImpl extends WallpaperSelectLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        // Slot 0 is the root frame, which has no field.
        sViewsWithIds.put(R.id.choose_style, 1);
        sViewsWithIds.put(R.id.loading, 2);
        sViewsWithIds.put(R.id.select_rv, 3);
        sViewsWithIds.put(R.id.style_toast, 4);
        sViewsWithIds.put(R.id.theme_select_goto, 5);
    }

    public WallpaperSelectLayoutBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Six slots: the root frame at 0 and the five ids mapped in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WallpaperSelectLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at the slot number given to its id above; the root at
        // slot 0 gets no field.
        super(bindingComponent, root, (TextView) bindings[1], (ProgressBar) bindings[2], (RecyclerView) bindings[3], (ImageView) bindings[4], (TextView) bindings[5]);
        // -1 marks everything dirty until invalidateAll below sets the one bit this binding uses.
        this.mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        // The root frame's layout tag has just been cleared, and setRootTag stores this binding on
        // the root so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

/*
 * Binds the flip widget's config sheet: mapBindings fills four slots (root, add row, done button,
 * page list) and the private constructor casts slots 1 to 3 into flipConfigAdd, flipConfigDone and
 * flipConfigRv. The sheet declares no variables, so the binding keeps only a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.p.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class FlipWidgetConfigLayoutBindingImpl extends FlipWidgetConfigLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        // Slot 0 is the root, which has no field.
        sViewsWithIds.put(R.id.flip_config_add, 1);
        sViewsWithIds.put(R.id.flip_config_done, 2);
        // Slots follow the constructor's argument order: 1 is the LinearLayout, 2 the Button, 3
        // the RecyclerView.
        sViewsWithIds.put(R.id.flip_config_rv, 3);
    }

    public FlipWidgetConfigLayoutBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Four slots: the root plus the three views mapped in the static block; the count must
        // stay one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FlipWidgetConfigLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[1], (Button) bindings[2], (RecyclerView) bindings[3]);
        // All bits set until invalidateAll lowers the flags to 1 a few lines on.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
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
            // Only resets the flag; no view values are written here.
            this.mDirtyFlags = 0L;
        }
    }
}

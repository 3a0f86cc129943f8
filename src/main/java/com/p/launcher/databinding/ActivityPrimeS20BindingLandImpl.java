/*
 * Links the landscape Prime screen layout to the same base binding as the portrait one: the same
 * single RecyclerView slot, so recyclerView means the same view in either orientation. The
 * constructor maps the tree, passes the list on and marks the binding dirty. With no variables, a
 * binding pass only clears the flag.
 */
package com.p.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/**
 * The landscape variant (layout-land/activity_prime_s20); it binds the same views as the portrait one.
 */
public final class ActivityPrimeS20BindingLandImpl extends ActivityPrimeS20Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        // Slot 0 is the root, which has no field.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public ActivityPrimeS20BindingLandImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityPrimeS20BindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1]);
        // Starts with every bit set; invalidateAll below narrows it to 1, the only flag this
        // binding uses, and asks for a rebind.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found from that view later; the root's
        // plain tag was cleared just before.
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
        // No observable fields are watched, so a change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}

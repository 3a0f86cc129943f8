/*
 * Binds the free-style clock layout, whose root is a ConstraintLayout, without any variables or
 * observed fields, so its whole update cycle is one dirty bit that gets set and cleared.
 * Construction maps the four identified views, clears the root's tag and records this binding on
 * it, then marks itself dirty and requests a rebind; executeBindings later only resets the bit.
 */
package com.p.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

public final class ClockFreeStyleTextClockLayoutBindingImpl extends ClockFreeStyleTextClockLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the array mapBindings returns: text_clock_bg to 1 through
        // text_clock_fg to 4, with the root in slot 0, which is why 5 is passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_clock_bg, 1);
        sViewsWithIds.put(R.id.text_clock_date, 2);
        sViewsWithIds.put(R.id.text_clock_time, 3);
        sViewsWithIds.put(R.id.text_clock_fg, 4);
    }

    public ClockFreeStyleTextClockLayoutBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ClockFreeStyleTextClockLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Field initializers run right after super returns, so the all-ones mDirtyFlags is
        // overwritten here with 0x1 before construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

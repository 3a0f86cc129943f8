/*
 * Binds a single-view layout whose root is a MyMarqueeTextView, with no identified children and no
 * variables. Its state is one dirty bit: construction and invalidateAll set it and request a
 * rebind, hasPendingBindings tests it, and executeBindings clears it without touching the view.
 */
package com.p.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.p.launcher.view.MyMarqueeTextView;

public final class CustomWidgetMarqueeTextViewChildBindingImpl extends CustomWidgetMarqueeTextViewChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public CustomWidgetMarqueeTextViewChildBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // With no ids to map, mapBindings fills only slot 0 with the root, hence the size 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CustomWidgetMarqueeTextViewChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        ((MyMarqueeTextView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, the whole-binding flag listed as null in the mapping below.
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

    /**
     * Returns true for any id and keeps no value; onFieldChange below likewise ignores all
     * notifications, so no outside input changes a binding pass.
     */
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

/*
 * Concrete binding for the clock widget. Two ids map to slots 1 and 2, mapBindings fills a
 * three-slot array with the root at slot 0, and the private constructor casts the slots into the
 * base fields. The dirty flag follows the same cycle as the icon binding: set on construction and
 * by invalidateAll, cleared by executeBindings, which writes no view properties.
 */
package com.p.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AnalogClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

public final class LibClockWidgetLayoutBindingImpl extends LibClockWidgetLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        // The root has no entry here because it takes slot 0, giving an array of size 3.
        sViewsWithIds.put(R.id.analog_clock_dail, 1);
        sViewsWithIds.put(R.id.analog_clock, 2);
    }

    public LibClockWidgetLayoutBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base binding.
    private LibClockWidgetLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is swapped against the table: analogClock takes slot 2 and analogClockDail slot 1,
        // while the root from slot 0 becomes analogClockRoot, so no separate root handle is kept.
        super(bindingComponent, root, (AnalogClock) bindings[2], (AnalogClock) bindings[1], (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // The root's tag is reset through its public field before setRootTag ties this binding to
        // that view.
        this.analogClockRoot.setTag(null);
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
            // The -1 left by construction also counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any id while storing nothing.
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

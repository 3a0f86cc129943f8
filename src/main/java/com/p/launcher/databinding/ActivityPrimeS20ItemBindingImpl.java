/*
 * Binds one feature card: mapBindings fills a three-slot array with the root, the icon and the
 * title, and the private constructor casts slots 1 and 2 into featureIcon and featureTitle. The
 * card declares no variables, so its binding pass only clears the dirty flag.
 */
package com.p.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

/**
 * The feature card layout (layout/activity_prime_s20_item): its icon and title.
 */
public final class ActivityPrimeS20ItemBindingImpl extends ActivityPrimeS20ItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        // Slot 0 is the root, which has no field.
        sViewsWithIds.put(R.id.feature_icon, 1);
        // Slot numbers must match the casts in the private constructor: slot 1 is cast to
        // ImageView and slot 2 to TextView, so swapping them throws ClassCastException when the
        // binding is built.
        sViewsWithIds.put(R.id.feature_title, 2);
    }

    public ActivityPrimeS20ItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 3 is the root plus the two mapped views; the count must exceed the highest slot put in
        // the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityPrimeS20ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2]);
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
            // True from construction until executeBindings runs, since invalidateAll leaves the
            // flag at 1.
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

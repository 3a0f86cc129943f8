/*
 * Binds the icon layout activity, a RelativeLayout root that includes the icon_layout_main layout
 * and holds a toolbar, and keeps the included binding in step with its own. Invalidation, pending
 * checks, lifecycle owner and binding passes are forwarded to iconLayoutMain, while changes the
 * child reports through local field 0 set bit 0x1.
 */
package com.p.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.welrovan.plauncher.R;

public final class IconLayoutActivityBindingImpl extends IconLayoutActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside slot 0, the root, and its binding lands in slot 1 with layout
        // icon_layout_main; toolbar takes slot 2, so the array has 3 entries.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"icon_layout_main"},
            new int[] {1},
            new int[] {R.layout.icon_layout_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public IconLayoutActivityBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IconLayoutActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.p.launcher.databinding.IconLayoutMainBinding) bindings[1]
            );
        // Registers the child as local field 0, so its change notifications reach onFieldChange
        // below.
        setContainedBinding(this.iconLayoutMain);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-binding flag; the child gets its own invalidateAll so that it
                // rebinds too.
                mDirtyFlags = 0x2L;
        }
        iconLayoutMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child keeps separate dirty state, so this binding counts as pending while the child
        // is, even when its own flags are 0.
        if (iconLayoutMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.iconLayoutMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIconLayoutMain((com.p.launcher.databinding.IconLayoutMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIconLayoutMain(com.p.launcher.databinding.IconLayoutMainBinding IconLayoutMain, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: after invalidateAll the flags are 0x2; a fieldId of 0 from the
                    // child ORs in 0x1 to give 0x3, and executeBindings resets them to 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Lets the child run its pending bindings within this same pass, after this binding's own
        // flags are cleared.
        executeBindingsOn(iconLayoutMain);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconLayoutMain
        flag 1 (0x2L): null
    flag mapping end*/
}

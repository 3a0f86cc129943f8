/*
 * Binds a layout whose only view is its root. mapBindings runs with an array size of 1 and no id
 * table, so slot 0 holds the root WallpaperRecyclerView. Having no variables or watched fields, it
 * only sets, reports and clears a single dirty bit.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class WallpaperListBindingImpl extends WallpaperListBinding {

    /**
     * -1 keeps the binding pending until the first executeBindings sets the flags to 0.
     */
    public long mDirtyFlags = -1L;

    public WallpaperListBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private WallpaperListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.tortadex.wallpaper.WallpaperRecyclerView) bindings[0]
            );
        // The recycler is the root, so its tag is cleared here and then set by setRootTag to this
        // binding.
        this.wallpaperRecycler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Resolves the picture-motion layout's nineteen views through an id-to-slot table and hands them
 * to the parent binding. It tracks one dirty bit that invalidateAll sets and executeBindings
 * clears. setVariable recognises a single variable id. onFieldChange never reports a change
 * because no observable fields are registered.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class PicMotionBindingImpl extends PicMotionBinding {

    /**
     * Maps eighteen view ids to slots 1 to 18. The root takes slot 0, which makes the array size
     * 19 passed to mapBindings.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welrovan.plauncher.R.id.texture_coordinate_view, 1);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.test_surface_view, 2);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.add_wallpaper, 3);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.background_text, 4);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.drag_up, 5);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.bottom, 6);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.drag_down, 7);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.revoke, 8);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.recovery, 9);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.play, 10);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.speed_seekbar, 11);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.move_path, 12);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.fixed_point, 13);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.remove, 14);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.speed, 15);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.save, 16);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.back, 17);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.select_pic, 18);
    }
    /**
     * -1 marks every bit dirty, so a fresh instance reports pending bindings until executeBindings
     * zeroes the flags.
     */
    public long mDirtyFlags = -1L;

    public PicMotionBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private PicMotionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical parameter order, not slot order. For example,
        // slot 17 (back) becomes backButton, slot 3 (add_wallpaper) becomes addWallpaperButton,
        // and slot 0, the root, becomes rootLayout.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (com.tortadex.views.PlayView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.SeekBar) bindings[11]
            , (com.tortadex.picmotion.TestGLSurfaceView) bindings[2]
            , (com.tortadex.picmotion.TextureCoordinateView) bindings[1]
            );
        // The root's tag is cleared and then set by setRootTag to point at this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The invalidate-all bit here is 0x2. Any nonzero value makes hasPendingBindings
                // true until executeBindings runs.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 2 is accepted. Its value is cast to PicMotionActivity, so passing
        // another type throws ClassCastException, while null passes the cast.
        if (2 == variableId) {
            com.tortadex.picmotion.PicMotionActivity activity = (com.tortadex.picmotion.PicMotionActivity) variable;
        }
        else {
            // Returning false tells the caller this binding does not handle the id.
            variableSet = false;
        }
            return variableSet;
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

/*
 * Finds the add-media layout's views and passes them to the parent binding. It keeps a single
 * dirty bit that invalidateAll sets, hasPendingBindings reports and executeBindings clears. The
 * layout declares no variables or observable fields, so setVariable accepts any id, onFieldChange
 * never reports a change, and executeBindings only resets the flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class AddMediaBindingImpl extends AddMediaBinding {

    /**
     * Maps each tagged view id to its slot in the array that mapBindings fills. Slot 0 is the root
     * ConstraintLayout and slots 1 to 7 are these views, which gives the array size of 8 used
     * below.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welrovan.plauncher.R.id.setting_title, 1);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.add_image, 2);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.add_gif_file, 3);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.add_gif_folder, 4);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.add_video, 5);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.add_video_bg, 6);
        sViewsWithIds.put(com.welrovan.plauncher.R.id.add_parallax, 7);
    }
    /**
     * Starting at -1 sets every bit, so a new instance reports pending bindings until
     * executeBindings zeroes the flags.
     */
    public long mDirtyFlags = -1L;

    public AddMediaBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private AddMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not the slot numbers. For example,
        // slot 3 (add_gif_file) becomes addGifFileText, while slot 2 (add_image) becomes
        // addImageText.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        android.widget.TextView settingTitle = (android.widget.TextView) bindings[1];
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // setRootTag links the root view to this binding; the root's own tag is cleared just
        // before.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists here. Setting it makes hasPendingBindings true until the
                // requested rebind runs executeBindings.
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

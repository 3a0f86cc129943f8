/*
 * Concrete binding for a theme detail layout. The static table gives fifteen view ids the slots
 * 1–15, mapBindings fills an array from the inflated tree, and the private constructor casts each
 * slot into the parent's fields. No variables are bound, so a rebind only clears the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.DownLoadButton;

public final class ThemeDetailBindingImpl extends ThemeApplyBinding {

    // Views
    public static final SparseIntArray viewIdIndex;
    static {
        // These slot numbers are the indexes into the bindings array below; no id uses slot 0,
        // which is passed on as the root.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.toolbar, 1);
        viewIdIndex.put(R.id.delete, 2);
        viewIdIndex.put(R.id.theme_pic_container, 3);
        viewIdIndex.put(R.id.theme_pic, 4);

        viewIdIndex.put(R.id.color_wallpaper_container, 5);
        viewIdIndex.put(R.id.theme_preview_w_w, 6);

        viewIdIndex.put(R.id.bottom_container, 7);
        viewIdIndex.put(R.id.bottom_container_left, 8);
        viewIdIndex.put(R.id.theme_name, 9);
        viewIdIndex.put(R.id.theme_like, 10);
        viewIdIndex.put(R.id.ic_love, 11);
        viewIdIndex.put(R.id.theme_like_num, 12);
        viewIdIndex.put(R.id.theme_change_iconshape, 13);
        viewIdIndex.put(R.id.apply_wallpaper, 14);
        viewIdIndex.put(R.id.theme_download_button, 15);
    }

    /**
     * Starts at -1, with every bit set, meaning dirty; the constructor's invalidateAll then sets
     * it to 1.
     */
    public long dirtyFlags = -1L;

    public ThemeDetailBindingImpl(View view, DataBindingComponent bindingComponent) {
        // Sixteen slots cover indexes 0 to 15, where 15 is the highest index in viewIdIndex.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 16, (ViewDataBinding.IncludedLayouts)null, viewIdIndex));
    }

    private ThemeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order, and each slot must hold
        // a view of the cast type, or a ClassCastException is thrown here.
        super(bindingComponent, root,
            (MaterialCheckBox) bindings[14],
            (ConstraintLayout) bindings[7],
            (ConstraintLayout) bindings[5],
            (ImageView) bindings[2],
            (ConstraintLayout) bindings[0],
            (ImageView) bindings[11],
            (TextView) bindings[13],
            (DownLoadButton) bindings[15],
            (LinearLayout) bindings[10],
            (TextView) bindings[12],
            (TextView) bindings[9],
            (ShapeableImageView) bindings[4],
            (ConstraintLayout) bindings[3],
            (FrameLayout) bindings[6],
            (Toolbar) bindings[1]);
        this.background.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks the binding dirty and asks for a first rebind.
        invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so clearing the flag is the whole rebind; the lock pairs with
            // the one in invalidateAll.
            dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is reported as accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Concrete binding for the icon layout. A static table maps each view id to a slot, mapBindings
 * walks the inflated tree once to fill a 43-slot array, and the private constructor casts the
 * needed slots into the base class fields. After construction the binding marks itself dirty and
 * asks for a rebind; since no variables are declared, executeBindings only clears the dirty flag.
 * mDirtyFlags is the one piece of shared state, read and written under the object's lock.
 */
package com.p.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerSwatch;
import com.welrovan.plauncher.R;

public final class IconLayoutMainBindingImpl extends IconLayoutMainBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id-to-slot table filled in the static block with slots 1 through 42; slot 0 is the root,
     * which is why the array has 43 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means a bind pass is pending: -1 during construction, 1 after invalidateAll, 0 after
     * executeBindings.
     */
    private long mDirtyFlags;

    /**
     * Root LinearLayout taken from slot 0; it has no public field, only this private handle.
     */
    @Nullable
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.fragment_container, 1);
        sViewsWithIds.put(R.id.preview_icons, 2);
        sViewsWithIds.put(R.id.icon1, 3);
        sViewsWithIds.put(R.id.icon2, 4);
        sViewsWithIds.put(R.id.icon3, 5);
        sViewsWithIds.put(R.id.icon4, 6);
        sViewsWithIds.put(R.id.icon5, 7);
        sViewsWithIds.put(R.id.icon6, 8);
        sViewsWithIds.put(R.id.icon7, 9);
        sViewsWithIds.put(R.id.icon8, 10);
        sViewsWithIds.put(R.id.icon_shape, 11);
        sViewsWithIds.put(R.id.shape_squircle, 12);
        sViewsWithIds.put(R.id.shape_rounded_square, 13);
        sViewsWithIds.put(R.id.shape_square_small_corners, 14);
        sViewsWithIds.put(R.id.shape_circle, 15);
        sViewsWithIds.put(R.id.shape_square, 16);
        sViewsWithIds.put(R.id.shape_teardrop, 17);
        sViewsWithIds.put(R.id.shape_lemon, 18);
        sViewsWithIds.put(R.id.shape_heart, 19);
        sViewsWithIds.put(R.id.shape_3, 20);
        sViewsWithIds.put(R.id.shape_8, 21);
        sViewsWithIds.put(R.id.round_corner_container, 22);
        sViewsWithIds.put(R.id.round_seekbar, 23);
        sViewsWithIds.put(R.id.round_size, 24);
        sViewsWithIds.put(R.id.shape_stroke_container, 25);
        sViewsWithIds.put(R.id.stroke_color_frame, 26);
        sViewsWithIds.put(R.id.stroke_color, 27);
        sViewsWithIds.put(R.id.stroke_seekbar, 28);
        sViewsWithIds.put(R.id.stroke_size, 29);
        sViewsWithIds.put(R.id.scale_seekbar, 30);
        sViewsWithIds.put(R.id.scale_switch, 31);
        sViewsWithIds.put(R.id.scale_textview, 32);
        sViewsWithIds.put(R.id.label_visible_frame, 33);
        sViewsWithIds.put(R.id.label_visible, 34);
        sViewsWithIds.put(R.id.label_size_seekbar, 35);
        sViewsWithIds.put(R.id.label_color_frame, 36);
        sViewsWithIds.put(R.id.label_color_text, 37);
        sViewsWithIds.put(R.id.label_color, 38);
        sViewsWithIds.put(R.id.label_shadow_frame, 39);
        sViewsWithIds.put(R.id.label_shadow, 40);
        sViewsWithIds.put(R.id.label_single_line_frame, 41);
        sViewsWithIds.put(R.id.label_single_line, 42);
    }

    public IconLayoutMainBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // For example R.id.icon_shape is put at 11 above, so the view with that id lands in
        // bindings[11] and later becomes iconShape.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base binding.
    private IconLayoutMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: shape3 takes slot 20 and
        // shape8 slot 21. A view of the wrong type at a slot makes its cast throw
        // ClassCastException here, before any field is set.
        super(bindingComponent, root, (LinearLayout) bindings[11], (FrameLayout) bindings[39], (FrameLayout) bindings[41], (FrameLayout) bindings[33], (LinearLayout) bindings[22], (AppCompatSeekBar) bindings[23], (TextView) bindings[24], (RadioButton) bindings[20], (RadioButton) bindings[21], (RadioButton) bindings[15], (RadioButton) bindings[19], (RadioButton) bindings[18], (RadioButton) bindings[13], (RadioButton) bindings[16], (RadioButton) bindings[14], (RadioButton) bindings[12], (LinearLayout) bindings[25], (RadioButton) bindings[17], (ColorPickerSwatch) bindings[27], (AppCompatSeekBar) bindings[28], (TextView) bindings[29]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is reset to null before setRootTag records this binding against the root
        // view, so the binding can later be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the flag set so the first scheduled pass reaches executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, since nothing finer-grained is bound.
            this.mDirtyFlags = 1L;
        }
        // Schedules a later pass that ends in executeBindings rather than binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the -1 set during construction, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports the variable as accepted for every id while storing nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields there is nothing to react to, so no rebind is ever requested
        // from here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all the pass does; no view property is written.
            this.mDirtyFlags = 0L;
        }
    }
}

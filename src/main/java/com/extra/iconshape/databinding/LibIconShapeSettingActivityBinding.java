/*
 * Binds the icon-shape screen's four views by id for the data-binding library. The static table
 * gives each view id an index. The public constructor has mapBindings fill a five-slot array from
 * the view tree, and the private constructor casts slots 1 to 4 into the typed fields. With no
 * variables or expressions, the binding overrides do nothing and never report pending work.
 */
package com.extra.iconshape.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

/**
 * Binding of the icon-shape screen (lib_icon_shape_setting_activity): the toolbar, the fill-all
 * row with its switch and the list of shapes. No variables; the screen fills the views itself.
 */
public final class LibIconShapeSettingActivityBinding extends ViewDataBinding {
    /**
     * Each index here must match the slot that its field reads in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.shape_switch_container, 2);
        sViewsWithIds.put(R.id.shape_switch, 3);
        sViewsWithIds.put(R.id.shape_list, 4);
    }

    public final Toolbar toolbar;
    public final LinearLayout shapeSwitchContainer;
    public final SwitchCompat shapeSwitch;
    public final ListView shapeList;

    public LibIconShapeSettingActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is one above the highest index, 4, leaving slot 0 unused; a view not found in the tree
        // leaves its field null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LibIconShapeSettingActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked by this binding.
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.shapeSwitchContainer = (LinearLayout) bindings[2];
        this.shapeSwitch = (SwitchCompat) bindings[3];
        this.shapeList = (ListView) bindings[4];
        // The layout tag only told the mapper which binding to make.
        root.setTag(null);
        // Tags the root with this binding so the library can find the binding again from the view.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

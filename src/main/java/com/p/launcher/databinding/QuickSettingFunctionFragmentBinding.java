package com.p.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the welcome guide's function page; the layout binds no views of its own yet.
 */
public abstract class QuickSettingFunctionFragmentBinding extends ViewDataBinding {

    /**
     * Only the root is handed up. The 0 is the observed field count.
     */
    public QuickSettingFunctionFragmentBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

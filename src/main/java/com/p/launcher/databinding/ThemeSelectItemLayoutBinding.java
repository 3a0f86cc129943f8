package com.p.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for one card of the welcome guide's theme list; the layout binds no views of its own.
 */
public abstract class ThemeSelectItemLayoutBinding extends ViewDataBinding {

    /**
     * Only the root is handed up. The 0 is the observed field count.
     */
    public ThemeSelectItemLayoutBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

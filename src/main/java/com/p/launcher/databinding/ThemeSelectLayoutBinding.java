package com.p.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the welcome guide's theme page; the layout binds no views of its own.
 */
public abstract class ThemeSelectLayoutBinding extends ViewDataBinding {

    /**
     * Only the root is handed up. The 0 is the observed field count.
     */
    public ThemeSelectLayoutBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

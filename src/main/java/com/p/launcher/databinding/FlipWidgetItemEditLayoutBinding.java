package com.p.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the flip widget's page edit frame; the layout binds no views of its own.
 */
public abstract class FlipWidgetItemEditLayoutBinding extends ViewDataBinding {

    /**
     * Only the root is handed up. The 0 is the observed field count.
     */
    public FlipWidgetItemEditLayoutBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

package com.p.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the set-default-launcher dialog's body; the layout binds no views of its own.
 */
public abstract class SetDefaultLauncherDialogBinding extends ViewDataBinding {

    /**
     * Only the root is handed up. The 0 is the observed field count.
     */
    public SetDefaultLauncherDialogBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

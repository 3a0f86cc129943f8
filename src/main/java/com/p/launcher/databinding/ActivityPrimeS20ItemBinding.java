package com.p.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for one card of the Prime screen's feature carousel; its holder uses only the root.
 */
public abstract class ActivityPrimeS20ItemBinding extends ViewDataBinding {

    public ActivityPrimeS20ItemBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}

package com.p.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the Prime purchase screen: the feature carousel that PrimeActivity sets up. The plan
 * buttons are looked up by id, so they have no fields here.
 */
public abstract class ActivityPrimeS20Binding extends ViewDataBinding {

    /**
     * Non-null because both the portrait and the landscape layout map recycler_view.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The 0 is the count of observed fields; these layouts observe none.
     */
    public ActivityPrimeS20Binding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }
}

package com.p.launcher.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one card of the Prime screen's feature carousel: the feature's icon and title.
 */
public abstract class ActivityPrimeS20ItemBinding extends ViewDataBinding {

    /**
     * Non-null because the item layout maps feature_icon to a slot.
     */
    @NonNull
    public final ImageView featureIcon;

    @NonNull
    public final TextView featureTitle;

    /**
     * The 0 is the observed field count. The Impl passes icon then title, in this order.
     */
    public ActivityPrimeS20ItemBinding(Object _bindingComponent, View _root, ImageView featureIcon, TextView featureTitle) {
        super(_bindingComponent, _root, 0);
        this.featureIcon = featureIcon;
        this.featureTitle = featureTitle;
    }
}

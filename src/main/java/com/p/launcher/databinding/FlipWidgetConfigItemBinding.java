package com.p.launcher.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one page of the flip widget in its config sheet: the widget's name and its remove
 * button.
 */
public abstract class FlipWidgetConfigItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView flipItemLabel;

    /**
     * Non-null because the row layout maps flip_item_remove to a slot.
     */
    @NonNull
    public final ImageView flipItemRemove;

    /**
     * The 0 is the observed field count. The Impl passes slot 1 as the label and slot 2 as the
     * remove button.
     */
    public FlipWidgetConfigItemBinding(Object _bindingComponent, View _root, TextView flipItemLabel, ImageView flipItemRemove) {
        super(_bindingComponent, _root, 0);
        this.flipItemLabel = flipItemLabel;
        this.flipItemRemove = flipItemRemove;
    }
}

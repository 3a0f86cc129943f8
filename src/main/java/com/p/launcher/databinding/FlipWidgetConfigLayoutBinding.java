package com.p.launcher.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the flip widget's config sheet: the list of its pages, the widgets that can be
 * added, and the done button.
 */
public abstract class FlipWidgetConfigLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout flipConfigAdd;

    @NonNull
    public final Button flipConfigDone;

    /**
     * Non-null because the sheet layout maps flip_config_rv to slot 3.
     */
    @NonNull
    public final RecyclerView flipConfigRv;

    /**
     * The argument order follows the Impl's slots 1 to 3. The 0 is the observed field count.
     */
    public FlipWidgetConfigLayoutBinding(Object _bindingComponent, View _root, LinearLayout flipConfigAdd, Button flipConfigDone, RecyclerView flipConfigRv) {
        super(_bindingComponent, _root, 0);
        this.flipConfigAdd = flipConfigAdd;
        this.flipConfigDone = flipConfigDone;
        this.flipConfigRv = flipConfigRv;
    }
}

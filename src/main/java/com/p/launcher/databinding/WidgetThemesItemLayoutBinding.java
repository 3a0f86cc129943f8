package com.p.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

/**
 * Binding for one cell of the widget style sheets: the style's preview and the tick on the style
 * in use.
 */
public abstract class WidgetThemesItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView selected;

    /**
     * The 0 passed up means the layout watches no observable fields. Both views are found by id in
     * the Impl.
     */
    public WidgetThemesItemLayoutBinding(Object _bindingComponent, View _root, ImageView iv, ImageView selected) {
        super(_bindingComponent, _root, 0);
        this.iv = iv;
        this.selected = selected;
    }

    /**
     * With no parent, the root's layout attributes from the XML are not applied. The caller
     * attaches the root itself.
     */
    @NonNull
    public static WidgetThemesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.widget_themes_item_layout, null, false);
    }
}

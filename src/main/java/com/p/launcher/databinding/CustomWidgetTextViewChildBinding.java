/*
 * Binding type for the plain text child layout, built through the static inflate.
 */
package com.p.launcher.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.welrovan.plauncher.R;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CustomWidgetTextViewChildBinding extends ViewDataBinding {
  public CustomWidgetTextViewChildBinding(View _root, Object _bindingComponent) {
    // Passes 0 observed local fields and reorders root and component for the superclass
    // constructor.
    super(_bindingComponent, _root, 0);
  }

    @NonNull
    public static CustomWidgetTextViewChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.custom_widget_text_view_child, root, attachToRoot);
    }
}

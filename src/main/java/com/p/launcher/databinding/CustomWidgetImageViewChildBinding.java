/*
 * Inflation entry for a child layout whose root is a lone image view, reached through the static
 * inflate factory.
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

public abstract class CustomWidgetImageViewChildBinding extends ViewDataBinding {
  public CustomWidgetImageViewChildBinding(View _root, Object _bindingComponent) {
    // The superclass takes the component before the root; the 0 registers no observed local
    // fields.
    super(_bindingComponent, _root, 0);
  }

    @NonNull
    public static CustomWidgetImageViewChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.custom_widget_image_view_child, root, attachToRoot);
    }
}

/*
 * Binding type for custom_text_clock_layout; inflate is the way in and returns the concrete
 * binding DataBindingUtil associates with that resource.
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

public abstract class CustomTextClockLayoutBinding extends ViewDataBinding {
  public CustomTextClockLayoutBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

    @NonNull
    public static CustomTextClockLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only lends layout parameters and the inflated view is
        // not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.custom_text_clock_layout, root, attachToRoot);
    }
}

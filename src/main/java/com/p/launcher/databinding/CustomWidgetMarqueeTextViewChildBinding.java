/*
 * Binding type for the marquee text child layout, obtained through the static inflate.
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

public abstract class CustomWidgetMarqueeTextViewChildBinding extends ViewDataBinding {
  public CustomWidgetMarqueeTextViewChildBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

    @NonNull
    public static CustomWidgetMarqueeTextViewChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate is generic, so the result is cast to this type on return; a
        // different binding class registered for the resource would throw ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.custom_widget_marquee_text_view_child, root, attachToRoot);
    }
}

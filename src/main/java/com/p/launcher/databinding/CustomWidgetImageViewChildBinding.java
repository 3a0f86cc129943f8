package com.p.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout made of one ImageView only; the 0 means no observable fields are
 * tracked.
 */
public abstract class CustomWidgetImageViewChildBinding extends ViewDataBinding {
  public CustomWidgetImageViewChildBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

}

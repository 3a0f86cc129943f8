package com.p.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout whose only view is a TextView; no observable fields are tracked.
 */
public abstract class CustomWidgetTextViewChildBinding extends ViewDataBinding {
  public CustomWidgetTextViewChildBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

}

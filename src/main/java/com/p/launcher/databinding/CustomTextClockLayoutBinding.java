package com.p.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout with only a root and one id view; the 0 means no observable fields are
 * tracked.
 */
public abstract class CustomTextClockLayoutBinding extends ViewDataBinding {
  public CustomTextClockLayoutBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

}

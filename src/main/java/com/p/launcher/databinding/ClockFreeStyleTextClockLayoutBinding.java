package com.p.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout with no variables and no public view fields; the 0 tells the base class no
 * observable fields are tracked.
 */
public abstract class ClockFreeStyleTextClockLayoutBinding extends ViewDataBinding {
  public ClockFreeStyleTextClockLayoutBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

}

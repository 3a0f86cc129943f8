package com.p.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout made of one MyMarqueeTextView only; no observable fields are tracked.
 */
public abstract class CustomWidgetMarqueeTextViewChildBinding extends ViewDataBinding {
  public CustomWidgetMarqueeTextViewChildBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

}

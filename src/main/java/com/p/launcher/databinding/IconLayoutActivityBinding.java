/*
 * Icon layout activity binding, holding the included iconLayoutMain binding; the 1 passed up
 * reserves an observed local field for it.
 */
package com.p.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconLayoutActivityBinding extends ViewDataBinding {
  @NonNull
  public final IconLayoutMainBinding iconLayoutMain;

  public IconLayoutActivityBinding(Object _bindingComponent, View _root,
      IconLayoutMainBinding iconLayoutMain) {
    super(_bindingComponent, _root, 1);
    this.iconLayoutMain = iconLayoutMain;
  }
}

/*
 * Typed entry point for inflating the free-style text clock layout: the static inflate hands back
 * whichever concrete binding DataBindingUtil matches to that resource.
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

public abstract class ClockFreeStyleTextClockLayoutBinding extends ViewDataBinding {
  public ClockFreeStyleTextClockLayoutBinding(View _root, Object _bindingComponent) {
    // Root arrives first here, but the superclass takes the component first; the 0 means no
    // observed local fields.
    super(_bindingComponent, _root, 0);
  }

    @NonNull
    public static ClockFreeStyleTextClockLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.clock_free_style_text_clock_layout, root, attachToRoot);
    }
}

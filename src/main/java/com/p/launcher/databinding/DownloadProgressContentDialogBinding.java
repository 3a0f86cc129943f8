/*
 * Binding type for the download progress dialog content, exposing its progress text and seekBar
 * image view as final fields that the concrete binding fills.
 */
package com.p.launcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DownloadProgressContentDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView progress;

  @NonNull
  public final AppCompatImageView seekBar;

  public DownloadProgressContentDialogBinding(Object _bindingComponent, View _root,
      AppCompatTextView progress, AppCompatImageView seekBar) {
    // Zero observed local fields.
    super(_bindingComponent, _root, 0);
    this.progress = progress;
    this.seekBar = seekBar;
  }
}

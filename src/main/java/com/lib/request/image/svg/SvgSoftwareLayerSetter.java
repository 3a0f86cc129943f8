package com.lib.request.image.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Switches the target ImageView to a software layer once a PictureDrawable is loaded,
 * and back to no layer when loading fails.
 */
public class SvgSoftwareLayerSetter implements RequestListener {

  @Override
  public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
    // Assumes the target is an ImageViewTarget.
    ImageViewTarget viewTarget = (ImageViewTarget) target;
    ImageView view = (ImageView) viewTarget.getView();
    view.setLayerType(View.LAYER_TYPE_NONE, null);
    // false lets Glide go on to show the error drawable.
    return false;
  }

  @Override
  public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
      boolean isFirstResource) {
    PictureDrawable drawable = (PictureDrawable) resource;
    ImageViewTarget viewTarget = (ImageViewTarget) target;
    ImageView view = (ImageView) viewTarget.getView();
    // PictureDrawable is drawn through a software layer, since hardware canvases may not replay
    // Picture content.
    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    // false lets Glide go on to set the drawable on the view.
    return false;
  }
}

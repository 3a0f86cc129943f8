package com.lib.request.image.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import n0.c_2;

import o0.h;
import o0.m_2;

/**
 * Switches the target ImageView to a software layer once a PictureDrawable is loaded,
 * and back to no layer when loading fails.
 */
public class SvgSoftwareLayerSetter implements c_2 {

  @Override
  public void onLoadFailed(m_2 target) {
    // Assumes the target is an h whose field b holds an ImageView.
    h viewTarget = (h) target;
    ImageView view = (ImageView) viewTarget.b;
    view.setLayerType(View.LAYER_TYPE_NONE, null);
  }

  @Override
  public void onResourceReady(Object resource, m_2 target) {
    PictureDrawable drawable = (PictureDrawable) resource;
    h viewTarget = (h) target;
    ImageView view = (ImageView) viewTarget.b;
    // PictureDrawable is drawn through a software layer, since hardware canvases may not replay
    // Picture content.
    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }
}

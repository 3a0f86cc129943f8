/*
 * Turns a decoded SVG resource into a PictureDrawable resource by rendering the SVG once into a
 * Picture, so the drawable replays recorded drawing commands rather than holding a bitmap.
 */
package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.caverock.androidsvg.SVG;

/**
 * Translates an SVG into an Android {@link android.graphics.drawable.PictureDrawable}.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder {
  @Override
  public Resource transcode(Resource toTranscode,
      Options options) {
    // The cast expects the incoming resource to wrap an SVG; with null render options the picture
    // takes its size from the document's own width and height.
    Picture picture = ((SVG) toTranscode.get()).renderToPicture(null);
    PictureDrawable drawable = new PictureDrawable(picture);
    return new SimpleResource(drawable);
  }
}

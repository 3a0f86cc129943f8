package com.lib.request.image.svg;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * A class for decoding to an {@link SVG} resource from an {@link java.io.InputStream}
 * containing SVG data. A width or height other than {@link Integer#MIN_VALUE} given by the
 * caller overrides the one of the SVG data itself; otherwise the size reported by the
 * SVG document itself is used.
 */
public class SvgDecoder implements ResourceDecoder {

  /**
   * Decodes an InputStream of SVG data, overriding document width and height unless they are
   * Integer.MIN_VALUE.
   */
  @Override
  public Resource decode(Object source, int width, int height,
      Options options) throws IOException {
    InputStream inputStream = (InputStream) source;
    try {
      SVG svg = SVG.getFromInputStream(inputStream);
      if (width != Integer.MIN_VALUE) {
        svg.setDocumentWidth(width);
      }
      if (height != Integer.MIN_VALUE) {
        svg.setDocumentHeight(height);
      }
      return new SimpleResource(svg);
    } catch (SVGParseException ex) {
      // Parse errors are rethrown as IOException so Glide treats them as a load failure.
      throw new IOException("Cannot load SVG from stream", ex);
    }
  }

  @Override
  public boolean handles(Object source, Options options) {
    // Accepts every source; the cast in decode assumes an InputStream.
    return true;
  }
}

/*
 * Fades an ImageView from its current drawable to newly loaded data by using a two-layer
 * TransitionDrawable over 300 ms.
 */
package app.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public final class CrossFadeTransition implements ViewTransition {
  
  public final int fadeDurationMs;
  public final boolean crossFadeEnabled;

  public CrossFadeTransition() {
    this.fadeDurationMs = 300;
    this.crossFadeEnabled = false;
  }

  @Override
  public final boolean transition(Object data, ImageViewTarget target) {
    // Assumes data is a Drawable; anything else throws ClassCastException.
    Drawable drawable = (Drawable) data;
    final Drawable oldDrawable = ((ImageView) target.getView()).getDrawable();
    // If the view has no drawable yet, a fully transparent layer is used, so the new image fades
    // in from nothing.
    final Drawable currentDrawable = (oldDrawable == null) ? new ColorDrawable(0x00000000) : oldDrawable;
    final TransitionDrawable transition = new TransitionDrawable(new Drawable[] { currentDrawable, drawable })
    ;
    // With cross-fade off, the first layer stays drawn fully while the second fades in over it.
    transition.setCrossFadeEnabled(this.crossFadeEnabled);
    transition.startTransition(this.fadeDurationMs);
    final ImageView view = (ImageView)target.getView();;
    view.setImageDrawable((Drawable)transition);
    // Returning true reports that this method has already set the image on the view.
    return true;
  }
}

/*
 * Holds final references to six TextViews of an add-media layout, each filled once by the
 * constructor from views that a concrete subclass looks up. The superclass is told that no
 * observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AddMediaBinding extends ViewDataBinding{

  public static final int DEFAULT_VALUE;

  @NonNull
  public final TextView addGifFileText;

  @NonNull
  public final TextView addGifFolderText;

  @NonNull
  public final TextView addImageText;

  @NonNull
  public final TextView addParallaxText;

  @NonNull
  public final TextView addVideoText;

  @NonNull
  public final TextView addVideoBgText;

  static {
    DEFAULT_VALUE = 0;
  }

  public AddMediaBinding(Object _bindingComponent, View _root,
      TextView addGifFileText, TextView addGifFolderText, TextView addImageText,
      TextView addParallaxText, TextView addVideoText, TextView addVideoBgText) {
    // The 0 is the local observable-field count, so this binding registers no field listeners.
    super(_bindingComponent, _root, 0);
    this.addGifFileText = addGifFileText;
    this.addGifFolderText = addGifFolderText;
    this.addImageText = addImageText;
    this.addParallaxText = addParallaxText;
    this.addVideoText = addVideoText;
    this.addVideoBgText = addVideoBgText;
  }
}

/*
 * Holds the single WallpaperRecyclerView of a layout, set once by the constructor; no observable
 * fields are tracked (count 0).
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tortadex.wallpaper.WallpaperRecyclerView;

public abstract class WallpaperListBinding extends ViewDataBinding{

  @NonNull
  public final WallpaperRecyclerView wallpaperRecycler;

  public WallpaperListBinding(Object _bindingComponent, View _root,
      WallpaperRecyclerView wallpaperRecycler) {
    super(_bindingComponent, _root, 0);
    this.wallpaperRecycler = wallpaperRecycler;
  }
}

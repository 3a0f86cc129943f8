/*
 * Holds final references to the views of a picture-motion editing screen. These are image buttons,
 * text buttons, LinearLayout tool panels, a speed SeekBar, a PlayView, a GL surface view and a
 * texture-coordinate view, all under a root ConstraintLayout. The constructor copies each argument
 * into the field of the same name once, and a concrete subclass supplies the views after looking
 * them up in the inflated layout. The superclass is given a local observable-field count of 0, so
 * no fields are watched for changes.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tortadex.picmotion.TestGLSurfaceView;
import com.tortadex.picmotion.TextureCoordinateView;
import com.tortadex.views.PlayView;

public abstract class PicMotionBinding extends ViewDataBinding{

  @NonNull
  public final ImageView addWallpaperButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView backgroundText;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final LinearLayout dragDownPanel;

  @NonNull
  public final LinearLayout dragUpPanel;

  @NonNull
  public final LinearLayout fixedPointPanel;

  @NonNull
  public final LinearLayout movePathPanel;

  @NonNull
  public final PlayView playView;

  @NonNull
  public final ImageView recoveryButton;

  @NonNull
  public final LinearLayout removePanel;

  @NonNull
  public final ImageView revokeButton;

  /**
   * In the concrete binding this receives slot 0, the layout root itself, so it is the same view
   * as the binding's root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ImageView selectPicButton;

  @NonNull
  public final LinearLayout speedPanel;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final TestGLSurfaceView testSurfaceView;

  @NonNull
  public final TextureCoordinateView textureCoordinateView;

  /**
   * The parameters are in alphabetical order by field name. A subclass must pass views in exactly
   * this order, because adjacent parameters share types and a swap would still compile.
   */
  public PicMotionBinding(Object _bindingComponent, View _root,
      ImageView addWallpaperButton, ImageView backButton, TextView backgroundText,
      ConstraintLayout bottomPanel, LinearLayout dragDownPanel, LinearLayout dragUpPanel,
      LinearLayout fixedPointPanel, LinearLayout movePathPanel, PlayView playView,
      ImageView recoveryButton, LinearLayout removePanel, ImageView revokeButton,
      ConstraintLayout rootLayout, TextView saveButton, ImageView selectPicButton,
      LinearLayout speedPanel, SeekBar speedSeekBar, TestGLSurfaceView testSurfaceView,
      TextureCoordinateView textureCoordinateView) {
    super(_bindingComponent, _root, 0);
    this.addWallpaperButton = addWallpaperButton;
    this.backButton = backButton;
    this.backgroundText = backgroundText;
    this.bottomPanel = bottomPanel;
    this.dragDownPanel = dragDownPanel;
    this.dragUpPanel = dragUpPanel;
    this.fixedPointPanel = fixedPointPanel;
    this.movePathPanel = movePathPanel;
    this.playView = playView;
    this.recoveryButton = recoveryButton;
    this.removePanel = removePanel;
    this.revokeButton = revokeButton;
    this.rootLayout = rootLayout;
    this.saveButton = saveButton;
    this.selectPicButton = selectPicButton;
    this.speedPanel = speedPanel;
    this.speedSeekBar = speedSeekBar;
    this.testSurfaceView = testSurfaceView;
    this.textureCoordinateView = textureCoordinateView;
  }
}

package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.welrovan.theme.store.DownLoadButton;

/**
 * The views of the theme apply screen (theme_apply_activity) under the names ThemeApplyActivity
 * reads; ThemeDetailBindingImpl fills them from the layout, in the order of its bindings array.
 */
public abstract class ThemeApplyBinding extends ViewDataBinding {
    public final MaterialCheckBox applyWallpaperCheckBox;
    public final ConstraintLayout bottomBar;
    public final ConstraintLayout colorWallpaperLayout;
    public final ImageView delete;
    /** The root; the preview's blurred copy is its background. */
    public final ConstraintLayout background;
    public final ImageView likeIcon;
    /** The icon-shape entry (theme_change_iconshape), which opens the icon-shape screen. */
    public final TextView hiddenLayout;
    public final DownLoadButton downloadButton;
    public final LinearLayout likeLayout;
    public final TextView likeCountText;
    public final TextView themeNameText;
    public final ShapeableImageView themePreview;
    public final ConstraintLayout themePicContainer;
    public final FrameLayout wallpaperOptionLayout;
    public final Toolbar toolbar;

    /**
     * The parameters after root must come in the order in which ThemeDetailBindingImpl passes
     * views from its bindings array. Swapping two of the same type, such as the four
     * ConstraintLayouts or the three TextViews, still compiles but binds the wrong view to a
     * field.
     */
    protected ThemeApplyBinding(Object bindingComponent, View root, MaterialCheckBox applyWallpaperCheckBox,
            ConstraintLayout bottomBar, ConstraintLayout colorWallpaperLayout, ImageView delete,
            ConstraintLayout background, ImageView likeIcon, TextView hiddenLayout, DownLoadButton downloadButton,
            LinearLayout likeLayout, TextView likeCountText, TextView themeNameText, ShapeableImageView themePreview,
            ConstraintLayout themePicContainer, FrameLayout wallpaperOptionLayout, Toolbar toolbar) {
        // No observable fields: the screen sets its views itself.
        super(bindingComponent, root, 0);
        this.applyWallpaperCheckBox = applyWallpaperCheckBox;
        this.bottomBar = bottomBar;
        this.colorWallpaperLayout = colorWallpaperLayout;
        this.delete = delete;
        this.background = background;
        this.likeIcon = likeIcon;
        this.hiddenLayout = hiddenLayout;
        this.downloadButton = downloadButton;
        this.likeLayout = likeLayout;
        this.likeCountText = likeCountText;
        this.themeNameText = themeNameText;
        this.themePreview = themePreview;
        this.themePicContainer = themePicContainer;
        this.wallpaperOptionLayout = wallpaperOptionLayout;
        this.toolbar = toolbar;
    }
}

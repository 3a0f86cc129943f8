package com.android.wallpaperpicker;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import crop.WallpaperCropFragement;

/**
 * Shows a picture to be set as the wallpaper. The sidebar's ActionClickListener kind 3 hides
 * the progress view and loads the picked picture into it; BackgroundTask kind 3 shows it again
 * once the current crop page (cropFragment) is ready.
 */
public class WallpaperCropActivity extends AppCompatActivity {
    public View progressView;
    public ImageView cropView;
    public Uri imageUri;
    public WallpaperCropFragement cropFragment;

    /** Shows uri (moveToLeft starts at the picture's left edge) and then runs onLoaded. */
    public void setCropViewTileSource(Uri uri, Runnable onLoaded, boolean moveToLeft) {
        imageUri = uri;
        if (cropView != null) {
            cropView.setScaleType(moveToLeft ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.CENTER_CROP);
            cropView.setImageURI(uri);
        }
        if (onLoaded != null) {
            onLoaded.run();
        }
    }
}

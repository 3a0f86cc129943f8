package com.android.wallpaperpicker;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a picture to be set as the wallpaper. The sidebar's ActionClickListener kind 3 hides
 * the progress view and loads the picked picture into it.
 */
public class WallpaperCropActivity extends AppCompatActivity {
    public View progressView;
    public ImageView cropView;
    public Uri imageUri;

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

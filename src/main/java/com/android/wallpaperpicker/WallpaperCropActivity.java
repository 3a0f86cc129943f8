package com.android.wallpaperpicker;

<<<<<<< HEAD
=======
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
>>>>>>> w3h15
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

<<<<<<< HEAD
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
=======
import java.io.InputStream;

import crop.WallpaperCropFragement;

/**
 * The picker's crop screen, as far as its callers use it: the picture to crop is loaded from a
 * Uri (n) into its image view (e); d is the error view a retry hides, b_3 the view shown once the
 * current crop page (g) is ready.
 */
public class WallpaperCropActivity extends Activity {
    public View d;
    public View b_3;
    public ImageView e;
    public WallpaperCropFragement g;

    /**
     * Decodes the picture at uri into the image view; a picture that can't be read shows the
     * error view again. onLoaded, when given, runs after a successful load.
     */
    public void n(Uri uri, Runnable onLoaded, boolean animate) {
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        if (bitmap == null) {
            if (d != null) d.setVisibility(View.VISIBLE);
            return;
        }
        if (e != null) e.setImageBitmap(bitmap);
        if (onLoaded != null) onLoaded.run();
>>>>>>> w3h15
    }
}

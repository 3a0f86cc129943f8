package com.android.wallpaperpicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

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
    }
}

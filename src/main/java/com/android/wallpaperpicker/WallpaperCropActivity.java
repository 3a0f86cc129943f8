package com.android.wallpaperpicker;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.p.cropper.CropImageView;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.ActionClickListener;

import java.io.InputStream;

import app.wallpaper2.BackgroundTask;
import crop.WallpaperCropFragement;
import util.WallpaperUtil;

/**
 * Crops the picture it is given (the intent's data) to the screen's shape and sets that part as
 * the home screen's wallpaper. Reset (the sidebar's ActionClickListener kind 3) hides the progress
 * view and loads the picture again; BackgroundTask kind 3 shows the progress view while a picture
 * loads, for the current crop page (cropFragment).
 */
public class WallpaperCropActivity extends AppCompatActivity {
    public View progressView;
    public CropImageView cropView;
    public Uri imageUri;
    /** The screen shows one picture and no pages, so this stays null and is always current. */
    public WallpaperCropFragement cropFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_crop);
        progressView = findViewById(R.id.crop_progress);
        cropView = findViewById(R.id.crop_view);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The crop window keeps the screen's proportions. On a 1080x2400 screen it is always 9
        // wide for every 20 tall.
        cropView.cropOverlay.fixAspectRatio = true;
        cropView.setAspectRatio(metrics.widthPixels, metrics.heightPixels);
        imageUri = getIntent().getData();
        findViewById(R.id.crop_reset).setOnClickListener(new ActionClickListener(3, this, imageUri));
        findViewById(R.id.crop_set).setOnClickListener(v -> setWallpaper());
        // There is nothing to run after the first load.
        setCropViewTileSource(imageUri, null, false);
    }

    /**
     * Shows uri in the crop view, decoded off the UI thread, and then runs onLoaded. moveToLeft is
     * not used: the crop window always starts in the middle of the picture.
     */
    public void setCropViewTileSource(Uri uri, Runnable onLoaded, boolean moveToLeft) {
        imageUri = uri;
        // The progress view is shown before the decode starts. Both outcomes hide it again on the
        // UI thread.
        new BackgroundTask(3, this, cropFragment).run();
        new Thread(() -> {
            Bitmap bitmap = decode(uri);
            runOnUiThread(() -> {
                progressView.setVisibility(View.GONE);
                // A failed decode leaves the crop view as it was and only shows the failure toast.
                if (bitmap == null) {
                    Toast.makeText(this, R.string.set_wallpaper_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                cropView.setImageBitmap(bitmap);
                if (onLoaded != null) {
                    onLoaded.run();
                }
            });
        }).start();
    }

    /** The picture at no more than twice the screen's height, which is all a wallpaper needs. */
    private Bitmap decode(Uri uri) {
        if (uri == null) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's size and allocates no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int limit = 2 * getResources().getDisplayMetrics().heightPixels;
            options.inSampleSize = 1;
            // The sample size doubles until the longer side fits. For example, a 6000-pixel side
            // on a 2400-pixel-high screen (limit 4800) gets a sample size of 2, which gives 3000.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > limit) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // A second stream is opened because the size pass has used up the first one.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Sets the part under the crop window as the home screen's wallpaper and leaves. */
    private void setWallpaper() {
        Bitmap cropped = cropView.getCroppedImage();
        // Without a cropped picture nothing is set and the screen stays open.
        if (cropped == null) return;
        progressView.setVisibility(View.VISIBLE);
        new Thread(() -> {
            boolean set = WallpaperUtil.setWallpaperWithFlag(this, cropped, null, WallpaperManager.FLAG_SYSTEM);
            runOnUiThread(() -> {
                progressView.setVisibility(View.GONE);
                Toast.makeText(this, set ? R.string.quick_set_wallpaper_toast : R.string.set_wallpaper_failed,
                        Toast.LENGTH_SHORT).show();
                // The screen stays open on failure, so the user can try again.
                if (set) finish();
            });
        }).start();
    }
}

/*
 * Lets the user crop an image into a wallpaper. onCreate first settles the screen size in shared
 * static fields. It then gets the image either from the intent's data URI, decoded directly and
 * subsampled on low-memory devices, or from the serialized wallpaper_data extra, loaded through
 * Glide into a callback target. The crop overlay is locked to an aspect ratio picked from the
 * image shape and the radio group, and the set, refresh and info buttons use listener objects
 * built around this activity. onDestroy recycles the decoded bitmap.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.p.cropper.CropImageView;
import com.p.cropper.cropwindow.CropOverlayView;
import com.welrovan.plauncher.R;
import com.tortadex.edit.ActionClickListener;
import com.umeng.analytics.MobclickAgent;

import dialog.LoadingDialog;

import wallpaper.WallpaperUtils;

import app.theme.task.CropTypeChangeListener;
import app.theme.task.CropperClickListener;
import app.theme.task.ImageLoadTarget;

import app.launcher.UiUtils;

import app.wallpaper3.WallpaperData;

public class WallpaperCropperActivity extends AppCompatActivity {
    public CropImageView cropImageView;
    /**
     * Holds the bitmap decoded from the intent URI. It stays null when there is no URI or decoding
     * fails, and it is recycled in onDestroy.
     */
    public Bitmap bitmap = null;
    public WallpaperManager wallpaperManager;
    public RadioGroup croppingTypeGroup;
    public RadioButton scrollButton;
    public RadioButton staticScrollButton;
    public WallpaperData wallpaperData;
    /**
     * Set in onCreate after the URI decode; read by scaleBitmap and by the preload step.
     */
    public boolean isWinnerLauncher;
    public final CropTypeChangeListener onCheckedChangeListener = new CropTypeChangeListener(this);
    public final ActionClickListener onSetClickListener = new ActionClickListener(this,6);
    public final CropperClickListener onFreshClickListener = new CropperClickListener(this,1);
    public LoadingDialog progressDialog;
    public Uri imageUri;
    public View wallpaperInfoView;
    public Bitmap decodedBitmap;


    /**
     * Scales proportionally so the height matches the screen height, and returns null for null
     * input. Example: a 2160×3840 bitmap on a 1080×1920 screen gives inScale 2.0 and a 1080×1920
     * result. A 540×960 source gives inScale 0.5 and is scaled up to the same size.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        float inScale;
        inScale = 1.0f * bitmap.getHeight() / WallpaperUtils.screenHeight;
        String deviceBrand = Build.BRAND;

        if (isWinnerLauncher && (deviceBrand.equalsIgnoreCase("huawei") || deviceBrand.equalsIgnoreCase("honor"))) {
            Bitmap.createScaledBitmap(bitmap, WallpaperUtils.screenWidth, (int) (bitmap.getHeight() / inScale), false);
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() / inScale), (int) (bitmap.getHeight() / inScale), false);
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      EdgeToEdge.enable(this);
        setContentView(R.layout.play_wallpaper_cropper_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Later code divides by these dimensions. When the shared values are still zero, they are
        // filled from the default display metrics, and each one is set only if positive.
        WallpaperUtils.initScreenMetrics(this);
        if (WallpaperUtils.screenWidth == 0 || WallpaperUtils.screenHeight == 0) {
            getResources().getDisplayMetrics();
            WindowManager wm = getWindowManager();
            if (wm != null) {
                Display defaultDisplay = wm.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(outMetrics);
                if (outMetrics.widthPixels > 0) {
                    WallpaperUtils.screenWidth = outMetrics.widthPixels;
                }
                if (outMetrics.heightPixels > 0) {
                    WallpaperUtils.screenHeight = outMetrics.heightPixels;
                }
            }
        }
      UiUtils.setInsetsPadding(getWindow().getDecorView(), true);
        wallpaperManager = WallpaperManager.getInstance(this);

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        ImageView fresh = (ImageView) findViewById(R.id.fresh);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        wallpaperInfoView = findViewById(R.id.wallpaper_info);
        wallpaperInfoView.setOnClickListener(new CropperClickListener(this,0) );

        progressDialog = new LoadingDialog(this,2);
        imageUri = getIntent().getData();
        wallpaperData = (WallpaperData) getIntent().getSerializableExtra("wallpaper_data");
        if (imageUri != null) {
            try {
                // On low-memory devices the descriptor is read twice: first for bounds only, then
                // for the pixels.
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(imageUri, "r");
                BitmapFactory.Options options = new BitmapFactory.Options();
                // On low-memory devices decode a subsampled image no larger than the screen
                if (WallpaperUtils.totalMemory < 1000000L) {
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);

                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;

                    int inSampleSize = 1;
                    // The sample size is the larger whole-number ratio of image to screen.
                    // Example: a 4000×3000 image against a 1080×1920 screen gives factors 3 and 1,
                    // so inSampleSize is 3. An image that fits within the screen keeps 1.
                    if (outWidth > WallpaperUtils.screenWidth || outHeight > WallpaperUtils.screenHeight) {
                        int widthFactor = outWidth / WallpaperUtils.screenWidth;
                        int heightFactor = outHeight / WallpaperUtils.screenHeight;
                        inSampleSize = widthFactor > heightFactor ? widthFactor : heightFactor;
                    }

                    options.inSampleSize = inSampleSize;
                    options.inJustDecodeBounds = false;
                }
                bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                cropImageView.setImageBitmap(bitmap);
            } catch (Throwable e) {
                e.printStackTrace();
                finish();
            }

            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
            }
        }




        isWinnerLauncher = "com.winner.launcher".equals(getPackageName());

        CropOverlayView cropView = cropImageView.cropOverlay;
        // Overlay settings take effect only once the crop window is rebuilt, so the window is
        // re-initialised when the overlay already has its bitmap bounds.
        cropView.fixAspectRatio = true;
        if (cropView.initialized) {
            cropView.initCropWindow(cropView.bitmapRect);
            cropView.invalidate();
        }

        // Zero dimensions are reported to analytics, the activity is closed and an error message
        // is shown.
        if (WallpaperUtils.screenWidth == 0 || WallpaperUtils.screenHeight == 0) {
            MobclickAgent.reportError(this, "WallpaperCropper_width_height == 0 " + WallpaperUtils.screenWidth + " " + WallpaperUtils.screenHeight);
            finish();
            app.wallpaper.WallpaperUtils.makeToastWithResId(getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
        }

        // The default ratio is twice the screen width to its height, a two-screen-wide crop. It is
        // replaced below once the bitmap's shape is known.
        cropImageView.setAspectRatio(2 * WallpaperUtils.screenWidth, WallpaperUtils.screenHeight);

        cropView = cropImageView.cropOverlay;
        cropView.guidelines = 0;
        if (cropView.initialized) {
            cropView.initCropWindow(cropView.bitmapRect);
            cropView.invalidate();
        }

        croppingTypeGroup = (RadioGroup) findViewById(R.id.croppertype);

        RadioButton staticButton = (RadioButton) findViewById(R.id.static_type);
        scrollButton = (RadioButton) findViewById(R.id.scroll_type);
        staticScrollButton = (RadioButton) findViewById(R.id.static_scroll_type);
        if (bitmap != null) {
            // Images narrower than 2:3 get the static-scroll mode with only 10% extra width; all
            // others get the two-screen scroll. Example: on a 1080×1920 screen, a 1080×1920 photo
            // (ratio 0.5625) crops at 1188:1920, while a 1920×1080 photo crops at 2160:1920.
            if ((float) bitmap.getWidth() / bitmap.getHeight() < 0.667f) {
                staticScrollButton.setChecked(true);
                cropImageView.setAspectRatio((int) (WallpaperUtils.screenWidth * 1.1f), WallpaperUtils.screenHeight);
            } else {
                scrollButton.setChecked(true);
                cropImageView.setAspectRatio(2 * WallpaperUtils.screenWidth, WallpaperUtils.screenHeight);
            }
        }


        croppingTypeGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        Button setWallpaper = (Button) findViewById(R.id.wallpaperset);
        setWallpaper.setOnClickListener(onSetClickListener);

        fresh.setOnClickListener(onFreshClickListener);
        if (wallpaperData != null) {
            if (isWinnerLauncher) {
                // Under the package checked by isWinnerLauncher, starts a separate preload of the
                // same URI alongside the main load below.
                RequestBuilder preloadRequest = Glide.with(this).load(wallpaperData.wallpaperUri);
                preloadRequest.preload();
            }


            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);

            // The spinner is shown before the remote load starts, and the target receives the
            // result.
            progressBar.setVisibility(View.VISIBLE);

            // Integer.MIN_VALUE is Glide's original-size value, so the image is loaded without
            // downscaling.
            Glide.with(this).load(wallpaperData.wallpaperUri).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(new ImageLoadTarget(this,1));
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Home closes the screen here, while the options menu routes home through back navigation.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Recycles only the URI-decoded bitmap, and the checks stop it from being recycled twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the call in onResume, so the analytics SDK records this screen's session.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

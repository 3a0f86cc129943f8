/*
 * Full-screen portrait activity that previews a wallpaper and lets the user set it or open the
 * cropper. The image comes either from the intent's data Uri, decoded here with a downsampling
 * factor, or from a serialized WallpaperData. The WallpaperData is loaded with Glide while a
 * WallpaperSetHolder, registered in SharedState.cache under its uri, receives progress. onDestroy
 * removes that cache entry and recycles the decoded bitmap. Clicking the set view shows a dialog
 * of wallpaper targets or runs a WallpaperApplyTask. The static helpers copy a Uri's image and
 * thumbnails into WallpaperUtils.basePath from content, file, asset or http sources.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculatorCompat;
import androidx.window.layout.WindowMetricsCalculator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.o_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.progress.MyProgressBar;
import com.gallerio.compat.TipsClickListener;
import com.umeng.analytics.MobclickAgent;

import app.wallpaper3.WallpaperData;
import app.usetime.DialogActionListener;
import helper.AppStoreHelper;
import dialog.LoadingDialog;
import app.launcher.UiUtils;
import app.image2.SharedState;
import theme.AppPrefs;
import theme.ImageTransformListener;
import app.theme.task.WallpaperApplyTask;
import app.theme.task.WallpaperProgressRunnable;
import app.theme.task.WallpaperReadyListener;
import app.theme.task.WallpaperSetHolder;
import app.wallpaper.WallpaperUtils;
import app.wrapper.TypedDelegate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class WallpaperSetActivity extends AppCompatActivity implements ImageTransformListener,
        ViewTreeObserver.OnGlobalLayoutListener,
        View.OnClickListener, AppPrefs {
    public TransformSetImageView largeImageView;
    public LoadingDialog loadCallback;
    /**
     * Comes from the intent data; onClick clears it when the cropper is given wallpaperData
     * instead.
     */
    public Uri wallpaperUri;
    /**
     * Comes from the "wallpaper_data" extra. If both this and wallpaperUri are present, both
     * loading branches of onCreate run.
     */
    public WallpaperData wallpaperData;
    /**
     * Only the Uri branch fills this; onDestroy recycles it.
     */
    public Bitmap wallpaperBitmap = null;
    public MyProgressBar progressBar;
    public SlideButton slideButton;
    public static final int DEFAULT_INDEX = 0;

    public FrameLayout contentFrame;
    public View wallpaperSetView;
    /**
     * The slide button's visibility is settled by the Uri branch before the tips view reads it at
     * the end, so that check must stay after both loading branches.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        wallpaper.WallpaperUtils.initScreenMetrics(this);
        UiUtils.applyCutoutMode(getWindow());
        UiUtils.hideSystemUi(getWindow());
        setContentView(R.layout.set_wallpaper_activity);
        UiUtils.setInsetsPadding(getWindow().getDecorView(), true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final View actionbar = findViewById(R.id.action_bar);
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(),
                new TypedDelegate(actionbar, 13));
        Toolbar toolbar = (Toolbar)findViewById(R.id.action_bar);
        toolbar.setTitle(R.string.set_to_wallpaper);
        toolbar.setTitleTextColor(Color.WHITE);
        ImageView tv = findViewById(R.id.edit);
        tv.setOnClickListener(this);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        // Set white color
        Drawable backArrow = toolbar.getNavigationIcon();
        if (backArrow != null) {
            DrawableCompat.setTint(backArrow, Color.WHITE);
        }


        WallpaperManager.getInstance(this);
        largeImageView = (TransformSetImageView)
                findViewById(R.id.set_wallpaper_largeImageview);
        progressBar = (MyProgressBar) findViewById(R.id.progressBar1);
        slideButton = (SlideButton) findViewById(R.id.slide_button);
        loadCallback = new LoadingDialog(this,2);
        Intent intent = getIntent();
        wallpaperUri = intent.getData();
        wallpaperData = (WallpaperData) intent.getSerializableExtra("wallpaper_data");
        if (wallpaperUri != null) {
            WindowMetrics metrics = WindowMetricsCalculatorCompat.INSTANCE.computeCurrentWindowMetrics(this);
            try {
                // The Uri branch decodes synchronously below, so no progress indicator is needed.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                int winWidth = metrics.getBounds().width();
                int winHeight = metrics.getBounds().height();
                // Get the dimensions of the bitmap
                ParcelFileDescriptor image = getContentResolver().openFileDescriptor(wallpaperUri, "r");
                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
                // memory is allocated.
                bmpFactoryOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(image.getFileDescriptor(), null, bmpFactoryOptions);

                int bitmapWidth = bmpFactoryOptions.outWidth;
                int bitmapHeight = bmpFactoryOptions.outHeight;

                // Determine how much to scale down the image
                int scaleFactor = 1;

                // The width limit is twice the window width. Example: a 1080x2400 window and a
                // 6000x5000 image give 6000/2160 = 2 and 5000/2400 = 2, so the sample size is 2. A
                // 4000x3000 image gives 1 and 1, so there is no reduction. Integer division
                // truncates, so an image just over a limit still gets 1.
                if (bitmapWidth > winWidth*2
                        || bitmapHeight > winHeight) {
                    int widthScaleFactor = bitmapWidth/(winWidth*2);
                    int heightScaleFactor = bitmapHeight/(winHeight);
                    scaleFactor = Math.max(widthScaleFactor, heightScaleFactor);
                }
                bmpFactoryOptions.inJustDecodeBounds = false;
                // BitmapFactory rounds sample sizes down to a power of two, so a factor of 3
                // decodes like 2.
                bmpFactoryOptions.inSampleSize = scaleFactor;
                wallpaperBitmap = BitmapFactory.decodeFileDescriptor(image.getFileDescriptor(), null,
                        bmpFactoryOptions);
                largeImageView.setImageBitmap(wallpaperBitmap);

                // Only an exact match between the decoded bitmap and the current window bounds
                // hides the slide button. The tips block at the end then hides the tips as well.
                Rect visibleRect = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).getBounds();
                if (wallpaperBitmap != null) {
                    if (wallpaperBitmap.getWidth() == visibleRect.width()
                            && wallpaperBitmap.getHeight() == visibleRect.height()) {
                        // visible rect equals the origin bitmap rect
                        slideButton.setVisibility(View.INVISIBLE);
                    }
                }

            } catch (OutOfMemoryError ex) {
                // Both catches end the activity, so the screen does not stay open without a
                // decoded preview.
                ex.printStackTrace();
                System.gc();
                finish();
            } catch (Exception ex) {
                ex.printStackTrace();
                finish();
            }
        }

        if (wallpaperData !=null) {
            // The data branch loads asynchronously through Glide, so the progress bar is shown
            // here.
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(wallpaperData.wallpaperThumbPath)) {
                Glide.with(this)
                        .load(wallpaperData.wallpaperThumbPath).into(largeImageView);
            }

            String wllpaperUri = wallpaperData.wallpaperUri;

            // The holder is stored under the wallpaper uri and onDestroy removes the same key, so
            // the entry lasts only as long as this activity. With an empty uri, nothing is cached
            // and no progress runnable is posted.
            WallpaperSetHolder holder = new WallpaperSetHolder(this);
            final Map cache = SharedState.cache;
            if (!TextUtils.isEmpty(wllpaperUri)) {
                cache.put(wllpaperUri, holder);
                runOnUiThread(new WallpaperProgressRunnable(holder, 0));
            }
            // Integer.MIN_VALUE for both sides is Glide's original-size value, so the image is not
            // downscaled to the view. WallpaperReadyListener receives the load outcome.
            RequestBuilder requestBuilder = ((RequestBuilder) Glide.with(this)
                    .load(wallpaperData.wallpaperUri)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                    .listener(new WallpaperReadyListener(this));
            requestBuilder.into(largeImageView);
        }
        wallpaperSetView = findViewById(R.id.wallpaperset);
        wallpaperSetView.setOnClickListener(this);

        largeImageView.transformListener = this;
        slideButton.slideCallback = this;
        contentFrame = (FrameLayout) findViewById(android.R.id.content);
        // post queues the runnable on the main thread, so it runs only after onCreate has
        // returned.
        contentFrame.post(new o_2(this, 13));
        // Removed again in onDestroy; onGlobalLayout itself has an empty body.
        contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(this);

        View wallpaper_tips = findViewById(R.id.wallpaper_tips);

        // Tips appear only when the slide button is visible and "is_first_wallpaper_tips" is true
        // or absent. The click listener receives the same preferences and the tips view.
        if (slideButton.getVisibility() == View.INVISIBLE) {
            wallpaper_tips.setVisibility(View.GONE);
        } else {
            SharedPreferences storePreferences = getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
            boolean isFirstInstall = storePreferences.getBoolean("is_first_wallpaper_tips", true);
            wallpaper_tips.setVisibility(isFirstInstall? View.VISIBLE : View.GONE);
            wallpaper_tips.setOnClickListener(new TipsClickListener(1, storePreferences, wallpaper_tips));
        }
    }

    /**
     * Undoes what onCreate set up: the global layout listener, the decoded bitmap and the
     * SharedState.cache entry.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The isRecycled check prevents a second recycle, and nulling the field makes a repeated
        // pass skip this block.
        if (wallpaperBitmap != null && !wallpaperBitmap.isRecycled()) {
            wallpaperBitmap.recycle();
            wallpaperBitmap = null;
        }
        if (wallpaperData != null) {
            String wllpaperUri = wallpaperData.wallpaperUri;
            final Map cache = SharedState.cache;
            if (!TextUtils.isEmpty(wllpaperUri)) {
                cache.remove(wllpaperUri);
            }
        }
        app.util.WallpaperUtils.INSTANCE.clearInputMethodLeak(this);
        System.gc();
    }

    /**
     * A successful result with null data returns without calling super. Every other case goes to
     * super unchanged, and the result itself is not read here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if(data == null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wallpaperset) {
            // When a target can be chosen, the options in which_wallpaper_options are offered and
            // the tapped item goes to DialogActionListener. Otherwise WallpaperApplyTask runs on
            // the shared thread pool.
            if (AppStoreHelper.canChooseWallpaperTarget()) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                        .setTitle(R.string.wallpaper_instructions);
                builder.setItems(R.array.which_wallpaper_options, new DialogActionListener(this, 4));
                builder.show();
                Drawable drawable = builder.getBackground();
                // Only a MaterialShapeDrawable background gets the round_corner_28 radius; any
                // other background is left as it is.
                if(drawable instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) drawable).setCornerSize(getResources().getDimension(R.dimen.round_corner_28));
                }
            } else {
                WallpaperApplyTask task = new WallpaperApplyTask(this, this, 1);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.edit) {
            Intent intent = new Intent(
                    this, WallpaperCropperActivity.class);
            // wallpaperData wins when both sources exist. Nulling wallpaperUri first makes the
            // next check fail, so the cropper receives exactly one source. Both fields change on
            // the activity itself, not only in the intent.
            if (wallpaperData != null) {
                intent.putExtra("wallpaper_data", wallpaperData);
                wallpaperUri = null;
            }
            if (wallpaperUri != null) {
                intent.setData(wallpaperUri);
                wallpaperData = null;
            }
            // Request code 1; onActivityResult does not compare it.
            startActivityForResult(intent, 1);
        }
    }


    @Override
    public final void onGlobalLayout() {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow enabled in onCreate finishes the activity, and the item is still passed
        // to super.
        if (id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named wallpaperPath + ".jpg" under basePath. It then
     * decodes that file back with a sample size and hands the result to
     * WallpaperUtils.saveThumbnail as wallpaperPath + ".png". mkdir creates only the last
     * directory level. Failures while opening or compressing are only printed, while an
     * IOException from flush or close reaches the caller.
     */
    public static void saveThumbnail(Bitmap bitmap, String wallpaperPath) throws IOException {
        File dir = new File(WallpaperUtils.basePath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        String thumbnailFileFullName = wallpaperPath + ".jpg";
        File thumbnailFile = new File(dir, thumbnailFileFullName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(thumbnailFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
        }

        String wallpaperFullPath = thumbnailFile.getPath();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(wallpaperFullPath, options);

        int h = options.outHeight;
        int w = options.outWidth;

        float scale = wallpaper.WallpaperUtils.density;
        float thumbH = 150*scale;
        float thumbW = 180*scale;
        // Example at density 3: the targets are 450 high and 540 wide, so a 2400-high, 1080-wide
        // image gives max(5.33, 2.0), cast to 5. An image smaller than the target gives 0, which
        // the decoder treats like 1.
        int sampleSize = (int) Math.max(h/thumbH, w/thumbW);

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap wallpaperThumb = BitmapFactory.decodeFile(wallpaperFullPath, options);

        WallpaperUtils.saveThumbnail(wallpaperThumb, wallpaperPath + ".png", true);
    }

    /**
     * Copies the image behind wallpaperUri into basePath under its display name. It also writes a
     * PNG thumbnail named after the file without its extension. A file already existing under that
     * name stops all work, so each name is cached once.
     */
    public static void cacheWallpaperUri(Context context, Uri wallpaperUri) {
        if (wallpaperUri == null) return;

        String filename = "";
        String[] filePathColumn = { MediaStore.Images.Media.DISPLAY_NAME };
        Cursor cursor = context.getContentResolver().query(wallpaperUri, filePathColumn, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            filename = cursor.getString(0);
            if (filename != null) {
                // getName drops any directory part the provider reports, keeping the copy directly
                // inside basePath.
                filename = new File(filename).getName();
            }
        }
        File file = new File(WallpaperUtils.basePath + filename);
        if (file.exists()) return;
        try {
            ParcelFileDescriptor image = context.getContentResolver().openFileDescriptor(wallpaperUri, "r");

            // Get the dimensions of the bitmap
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            bmpFactoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(image.getFileDescriptor(), null, bmpFactoryOptions);

            int bitmapWidth = bmpFactoryOptions.outWidth;
            int bitmapHeight = bmpFactoryOptions.outHeight;

            // The thumbnail target is 180x150 dp at system density. Both ratios are
            // integer-divided before max: at density 2 (360x300), a 1920x1080 image gives
            // max(1080/300 = 3, 1920/360 = 5) = 5.
            int thumbW = (int)(180 * Resources.getSystem().getDisplayMetrics().density);
            int thumbH = (int)(150 * Resources.getSystem().getDisplayMetrics().density);
            // Determine how much to scale down the image
            int scaleFactor = (int) Math.max(bitmapHeight/thumbH, bitmapWidth/thumbW);

            bmpFactoryOptions.inJustDecodeBounds = false;
            bmpFactoryOptions.inSampleSize = scaleFactor;
            Bitmap wallpaperThumb  = BitmapFactory.decodeFileDescriptor(image.getFileDescriptor(), null,
                    bmpFactoryOptions);
            // The PNG name strips the last extension. A name without a dot makes substring throw,
            // the empty catch absorbs it, and the copy below still runs without a thumbnail.
            WallpaperUtils.saveThumbnail(wallpaperThumb, filename.substring(0, filename.lastIndexOf("."))+".png", false);
        } catch (Exception e) {
        }

        // The copy runs even if the thumbnail step failed. The connection is returned alongside
        // the stream so that finally can disconnect it.
        Pair<InputStream, HttpURLConnection> pair = WallpaperSetActivity.obtainWallpaperStream(context, wallpaperUri);
        InputStream inputStream = pair.first;
        HttpURLConnection connection = pair.second;
        OutputStream outputStream = null;
        try {
            file = new File(WallpaperUtils.basePath + filename);

            // A null stream, from an unsupported scheme or a failed open, skips the copy and
            // leaves no file behind.
            if (!file.exists() && inputStream != null) {
                outputStream = new FileOutputStream(file);
                byte[] bytes = new byte[2048];
                int length;
                // read returns -1 at end of stream, and the > 0 test also stops on a zero-length
                // read.
                while ((length = inputStream.read(bytes)) > 0) {
                    outputStream.write(bytes, 0, length);
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            WallpaperUtils.closeOutputStream(outputStream);
            WallpaperUtils.closeInputStream(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Opens a stream by Uri scheme: content through the resolver, file from assets or the file
     * system, and plain http through HttpURLConnection. Any other scheme, https included, and any
     * failed open give a null stream. conn is assigned only on the http path.
     */
    private static Pair<InputStream, HttpURLConnection> obtainWallpaperStream(Context context, Uri wallpaperUri) {
        InputStream wallpaperStream = null;
        HttpURLConnection conn = null;
        String scheme = wallpaperUri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try {
                wallpaperStream = context.getContentResolver().openInputStream(wallpaperUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            List<String> pathSegments = wallpaperUri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 1 && "android_asset".equals(pathSegments.get(0))) {
                AssetManager manager = context.getAssets();
                StringBuilder path = new StringBuilder();
                for (int i = 1; i < pathSegments.size(); i++) {
                    if (i > 1) path.append("/");
                    path.append(pathSegments.get(i));
                }
                try {
                    wallpaperStream = manager.open(path.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    wallpaperStream = new FileInputStream(new File(wallpaperUri.getPath()));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if ("http".equals(scheme)) {
            try {
                conn = (HttpURLConnection) new URL(wallpaperUri.toString()).openConnection();
                conn.setDoInput(true);
                // Only connecting has a 6000 ms limit; no read timeout is set.
                conn.setConnectTimeout(6000);
                conn.connect();
                wallpaperStream = conn.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Pair<InputStream, HttpURLConnection>(wallpaperStream, conn);
    }
}

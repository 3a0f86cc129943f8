/*
 * Applies the cropped wallpaper in the background. onPreExecute, on the UI thread, shows the
 * progress bar and captures the cropped image and the chosen crop type. doInBackground suggests
 * desired dimensions for that type, scales the bitmap through the activity, sets it for the chosen
 * destination, then caches the image URI or saves a thumbnail. onPostExecute hides the progress
 * bar.
 */
package app.theme.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.IOException;

import util.WallpaperUtil;
import wallpaper.WallpaperUtils;

public final class WallpaperApplyTask2 extends AsyncTask<Void, Void, Boolean> {

    public final Context context;
    public Bitmap bitmap = null;
    /**
     * Stays -1 until onPreExecute reads the radio group. If no crop type matches, no dimensions
     * are suggested and desired stays null.
     */
    public int checkedId = -1;
    /**
     * Destination 1 sets the wallpaper through WallpaperManager, and 3 does that and also calls
     * WallpaperUtil.setWallpaper with 2. Any other value goes straight to
     * WallpaperUtil.setWallpaper.
     */
    public final int destination;
    public ProgressBar progressBar;
    public final WallpaperCropperActivity activity;


    public WallpaperApplyTask2(WallpaperCropperActivity activity, Context context, int destination) {
        this.activity = activity;
        this.context = context;
        this.destination = destination;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        try {
            PointF desired = null;
            // The desired sizes match CropTypeChangeListener: screen width, 1.1 times it or twice
            // it, by screen height. The PointF keeps the float product, while the suggested size
            // truncates it to an int.
            if (checkedId == R.id.static_type) {
                desired = new PointF(WallpaperUtils.screenWidth, WallpaperUtils.screenHeight);
                activity.wallpaperManager.suggestDesiredDimensions(WallpaperUtils.screenWidth, WallpaperUtils.screenHeight);
                WallpaperUtil.updateDesiredDimensions(activity.getApplicationContext());
            } else if (checkedId == R.id.static_scroll_type) {
                desired = new PointF(WallpaperUtils.screenWidth * 1.1F, WallpaperUtils.screenHeight);
                activity.wallpaperManager.suggestDesiredDimensions((int) (WallpaperUtils.screenWidth * 1.1F), WallpaperUtils.screenHeight);
                WallpaperUtil.updateDesiredDimensions(activity.getApplicationContext());
            } else if (checkedId == R.id.scroll_type) {
                desired = new PointF(WallpaperUtils.screenWidth * 2, WallpaperUtils.screenHeight);
                activity.wallpaperManager.suggestDesiredDimensions(WallpaperUtils.screenWidth * 2, WallpaperUtils.screenHeight);
                WallpaperUtil.updateDesiredDimensions(activity.getApplicationContext());
            }
            // Replaces the cropped bitmap with the activity's scaled version before any set call.
            bitmap = activity.scaleBitmap(bitmap);
            if (destination == 3) {
                activity.wallpaperManager.setBitmap(bitmap);
                WallpaperUtil.setWallpaper(activity, bitmap, desired, 2);
            } else if (destination == 1) {
                activity.wallpaperManager.setBitmap(bitmap);
            } else {
                WallpaperUtil.setWallpaper(activity, bitmap, desired, destination);
            }
            // Message 1002 is sent as soon as the wallpaper is set, before the URI or thumbnail is
            // saved.
            if (activity.progressDialog != null) {
                activity.progressDialog.sendEmptyMessage(1002);
            }
            // An image with a URI is cached by that URI; otherwise, when wallpaper data exists,
            // the decoded bitmap is saved under the data's name.
            if (activity.imageUri != null) {
                WallpaperSetActivity.cacheWallpaperUri(activity, activity.imageUri);
            } else if (activity.wallpaperData != null) {
                WallpaperSetActivity.saveThumbnail(activity.decodedBitmap, activity.wallpaperData.wallpaperName);
            }
            return true;
        } catch (OutOfMemoryError e2) {
            System.gc();
            e2.printStackTrace();
            return false;
        } catch (IOException e3) {
            e3.printStackTrace();
            return false;
        } catch (Exception e4) {
            e4.printStackTrace();
            activity.progressDialog.sendEmptyMessage(1001);
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Hidden whatever the result; the result itself is not acted on here.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressBar=activity.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);
        try {
            // Read here on the UI thread, before doInBackground runs. A failure is only printed,
            // and the fields keep whatever had been assigned before it.
            bitmap = activity.cropImageView.getCroppedImage();
            checkedId = activity.croppingTypeGroup.getCheckedRadioButtonId();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

}

/*
 * Downloads a video wallpaper and its thumbnail with AsyncTask and updates a
 * DownloadProgressButton as it goes. onPreExecute resets the button on the UI thread,
 * doInBackground fetches both files into the VideoWallpaper folder of the app's external files
 * directory and publishes percentages, and onPostExecute turns the result code into a toast.
 * Result codes are 1 for a fresh download, 0 when the video file already exists and -1 when the
 * video download fails; the thumbnail never changes the code. Work and results are skipped once
 * the activity is gone or finishing.
 */
package app.wallpaper2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import app.wallpaper.WallpaperUtils;
import net.ServerSetting;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class VideoDownloadTask extends AsyncTask
{
    public final VideoPreviewActivity activity;
    public final String videoUrl;
    public final String thumbUrl;
    public final String fileName;
    public final DownloadProgressButton button;
    /**
     * Checked before the background work and before the result is shown, so a preview that is gone
     * or finishing gets neither.
     */
    public final WeakReference<VideoPreviewActivity> activityRef;
    
    public VideoDownloadTask(final VideoPreviewActivity activity, final String videoUrl, final String thumbUrl, final String fileName, final DownloadProgressButton button) {
        this.activity = activity;
        this.videoUrl = videoUrl;
        this.thumbUrl = thumbUrl;
        this.fileName = fileName;
        this.button = button;
        this.activityRef = new WeakReference<VideoPreviewActivity>(activity);
    }
    
    @Override
    public final Object doInBackground(final Object[] array) {
        // The String parameters are never read; the URLs and the file name come from the
        // constructor.
        final String[] array2 = (String[])array;
        final Activity videoPreviewActivity = this.activityRef.get();
        if (videoPreviewActivity == null || videoPreviewActivity.isFinishing() || this.isCancelled()) {
            return null;
        }
        final String videoUrl = this.videoUrl;
        final String thumbUrl = this.thumbUrl;
        final VideoPreviewActivity activity = this.activity;
        // Files go under the app's external files directory: a file name sea gives
        // VideoWallpaper/sea.mp4 and VideoWallpaper/sea.jpg inside it.
        final String string = activity.getExternalFilesDir((String)null) + "/";
        final StringBuilder sb = new StringBuilder();
        sb.append("VideoWallpaper/");
        final String fileName = this.fileName;
        final String b = sb.append(fileName).append(".mp4").toString();
        final String string2 = "VideoWallpaper/" + fileName + ".jpg";
        final File file = new File(string + "VideoWallpaper/");
        if (!file.exists()) {
            file.mkdir();
        }
        final File file2 = new File(string + string2);
        // The thumbnail is fetched only once. A failure removes its partial file and does not
        // affect the result code.
        if (!file2.exists()) {
            try {
                final URL url = new URL(ServerSetting.resolve(thumbUrl));
                url.openConnection().connect();
                final BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
                file2.createNewFile();
                final FileOutputStream out = new FileOutputStream(file2);
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                final byte[] array3 = new byte[1024];
                while (true) {
                    final int read = bufferedInputStream.read(array3);
                    if (read == -1) {
                        break;
                    }
                    out.write(array3, 0, read);
                }
                out.flush();
                out.close();
                bufferedInputStream.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                file2.delete();
            }
        }
        final File file3 = new File(string + b);
        // An existing file counts as already downloaded. A failed attempt removes its partial
        // file.
        if (!file3.exists()) {
            try {
                final URL url2 = new URL(ServerSetting.resolve(videoUrl));
                final URLConnection openConnection = url2.openConnection();
                openConnection.connect();
                // The reported length drives the percentage; a length of 0 makes the division
                // below throw ArithmeticException, which the catch handles as a failure.
                final int contentLength = openConnection.getContentLength();
                final BufferedInputStream bufferedInputStream2 = new BufferedInputStream(url2.openStream(), 8192);
                file3.createNewFile();
                final FileOutputStream out2 = new FileOutputStream(file3);
                final byte[] array4 = new byte[1024];
                long n = 0L;
                while (true) {
                    final int read2 = bufferedInputStream2.read(array4);
                    if (read2 == -1) {
                        break;
                    }
                    n += read2;
                    // 100L keeps the multiplication in long arithmetic: after 500,000 of 2,000,000
                    // bytes it publishes 25. Each value is published before its chunk is written.
                    this.publishProgress((Object[])new Integer[] { (int)(100L * n / contentLength) });
                    out2.write(array4, 0, read2);
                }
                out2.flush();
                out2.close();
                bufferedInputStream2.close();
                // Once the file is complete, a media scan request for it is broadcast, limited to
                // this app's package by setPackage.
                final Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file3));
                intent.setPackage(((Context)activity).getPackageName());
                activity.sendBroadcast(intent);
                return 1;
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
                file3.delete();
                return -1;
            }
        }
        // Reached when the video file already exists, even if the thumbnail was fetched just now.
        return 0;
    }
    
    @Override
    public final void onPostExecute(final Object o) {
        final Integer n = (Integer)o;
        final Activity videoPreviewActivity = this.activityRef.get();
        // doInBackground returns null only when the activity was gone or finishing, which still
        // holds here, and a cancelled task gets onCancelled instead, so the switch below never
        // unboxes null.
        if (videoPreviewActivity == null || videoPreviewActivity.isFinishing()) {
            return;
        }
        Context context = null;
        switch (n) {
            case -1: {
                context = this.activity;
                WallpaperUtils.makeToastWithResId(context, R.string.error, 1).show();
                break;
            }
            case 0: {
                context = this.activity;
                WallpaperUtils.makeToastWithResId(context, R.string.download_existed, 1).show();
                break;
            }
            case 1: {
                context = this.activity;
                WallpaperUtils.makeToastWithResId(context, R.string.download_success, 1).show();
                // Only a fresh download sends the download_video broadcast, restricted to this
                // app's package.
                final Intent intent = new Intent("download_video");
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                break;
            }
        }
        super.onPostExecute((Object)n);
    }
    
    @Override
    public final void onPreExecute() {
        final DownloadProgressButton button = this.button;
        // end() jumps running animators to their final values instead of leaving them midway;
        // skipping this block when the state is already 1 keeps repeated starts from touching the
        // animators, while the progress is zeroed every time.
        if (button.state != 1) {
            button.state = 1;
            button.invalidate();
            final ArrayList animators = button.animators;
            if (animators != null) {
                for (ValueAnimator animator : (ArrayList<ValueAnimator>)animators) {
                    if (animator != null && animator.isStarted()) {
                        animator.end();
                    }
                }
            }
        }
        button.setProgress(0.0f);
        super.onPreExecute();
    }
    
    @Override
    public final void onProgressUpdate(final Object[] array) {
        // The task publishes one value per update, which sets the button progress directly on a 0
        // to 100 scale. Arrays with more values never move the button: a second value of -1 stops
        // here, and anything else only reaches super.
        final Integer[] array2 = (Integer[])array;
        if (this.isCancelled()) {
            return;
        }
        if (array2.length > 1) {
            if (array2[1] == -1) {
                return;
            }
        }
        else {
            this.button.setProgress((float)array2[0]);
        }
        super.onProgressUpdate((Object[])array2);
    }
}

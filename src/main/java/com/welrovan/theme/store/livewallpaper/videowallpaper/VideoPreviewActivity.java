/*
 * Previews a downloadable video wallpaper. start() packs the URLs, name and tag into an Intent
 * that onCreate unpacks. If <name>.mp4 already exists under the app's external files directory,
 * the video plays at once and is marked ready; otherwise the thumbnail is shown under a loading
 * dialog and the button offers a download. Playback stops in onPause and restarts in onResume only
 * while isVideoReady is true, and onDestroy cancels a running download, deletes its file and
 * unregisters the receiver registered in onCreate.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import app.wallpaper2.AppEventReceiver;
import app.wallpaper2.ClickHandler;
import app.wallpaper2.LoopCompletionListener;
import app.wallpaper2.MutePreparedListener;
import app.wallpaper2.PreviewErrorListener;
import app.wallpaper2.PreviewLoadListener;
import app.wallpaper2.VideoDownloadTask;
import app.wallpaper.WallpaperUtils;
import app.selection.MultiClickListener;
import app.util.CollectionUtils;
import common.ApplyingDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welrovan.plauncher.R;

import java.io.File;
import java.lang.reflect.Method;

public class VideoPreviewActivity extends AppCompatActivity {
    public static final int PRIME_TAG_NONE = 0;
    public static int REQUEST_CODE;
    public String thumbnailUrl;
    public String videoUrl;
    public String videoName;
    public VideoView videoView;
    public DownloadProgressButton downloadButton;
    public ImageView thumbnailView;
    public VideoDownloadTask downloadTask;
    public ImageView backButton;
    public String videoPath;
    public ApplyingDialog loadingDialog;
    /**
     * Gates onResume: playback restarts there only when this is true, which onCreate sets when the
     * video file already exists.
     */
    public Boolean isVideoReady = false;
    public View bottomBlank;
    public VideoPreviewActivity activity;
    public VideoWallpaperService wallpaperService;
    /**
     * Listens for the "download_video" action; it is registered near the end of onCreate and
     * unregistered in onDestroy, so the two calls must stay paired.
     */
    public final AppEventReceiver downloadReceiver = new AppEventReceiver(this, 0);

    /**
     * The extra keys must match the ones onCreate reads; launching this way always sends
     * PRIME_TAG_NONE as the tag.
     */
    public static void start(Context context, String thumbnailUrl, String videoUrl, int position, String videoName) {
        Intent intent = new Intent(context, VideoPreviewActivity.class)
                .putExtra("thumbnail_url", thumbnailUrl)
                .putExtra("video_url", videoUrl)
                .putExtra("video_position", position)
                .putExtra("video_name", videoName)
                .putExtra("video_prime_tag", PRIME_TAG_NONE);
        context.startActivity(intent);
    }

    /**
     * Decides whether the bottom spacer should reserve navigation-bar height, starting from the
     * framework boolean config_showNavigationBar, or false when that resource is not found
     * (identifier 0).
     */
    private static boolean needFullScreen(Activity paramActivity) {
        Resources localResources = paramActivity.getResources();
        String str = "config_showNavigationBar";
        int id = localResources.getIdentifier(str, "bool", "android");
        boolean mNavigationBarHeight=false;
        if (id > 0)
            mNavigationBarHeight=localResources.getBoolean(id);
        // For one specific brand the answer is always false; for every other brand a system
        // property may override the resource value.
        if (!TextUtils.equals("Meizu", Build.BRAND)) {
            try {
                // SystemProperties is not public API, so get is reached by reflection and invoked
                // as a static method; any exception leaves the resource value in place.
                Class localClass = Class.forName("android.os.SystemProperties");
                Method method = localClass.getMethod("get", new Class[]{String.class});
                Object local = localClass;
                Object[] Params = new Object[1];
                String param = "qemu.hw.mainkeys";
                Params[0] = param;
                param = (String) method.invoke(local, Params);
                // A property of "1" forces false and "0" forces true; an empty or any other value
                // keeps the resource result.
                if ("1".equals(param)) {
                    mNavigationBarHeight= false;
                } else if ("0".equals(param)) {
                    mNavigationBarHeight= true;
                }
            } catch (Exception e) {
                //failed
            }
        } else {
            mNavigationBarHeight= false;
        }
        return mNavigationBarHeight;
    }

    /**
     * Rebuilds the same path onCreate uses, so the file of a cancelled download is removed;
     * nothing happens if the file is missing or is a directory.
     */
    public void deleteVideoFile() {
        videoPath = getExternalFilesDir(null) + "/" + "VideoWallpaper/" + videoName + ".mp4";
        File file = new File(videoPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * The error listener is attached before the path is set; all three listeners are created anew
     * on every call, which comes from onCreate and from onResume.
     */
    public void playVideo(String videoPath) {
        videoView.setOnErrorListener(new PreviewErrorListener(this));
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.setOnPreparedListener(new MutePreparedListener());
        videoView.setOnCompletionListener(new LoopCompletionListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_preview);
        wallpaperService = new VideoWallpaperService();
        activity = this;

        videoView = (VideoView) findViewById(R.id.video_view);
        downloadButton = (DownloadProgressButton) findViewById(R.id.download);
        thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        backButton = (ImageView) findViewById(R.id.iv_back);
        bottomBlank = findViewById(R.id.bottom_blank);

        Window win = getWindow();
        // Both translucent flags let content draw behind the status and navigation bars, which is
        // why bottomBlank may be grown to the navigation-bar height below.
        win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (needFullScreen(this)) {
            // The spacer is sized unless the device reports one specific brand and the global
            // setting force_fsg_nav_bar is nonzero; an absent setting reads as 0.
            if (!TextUtils.equals("Xiaomi", Build.BRAND)
                    || Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0) == 0) {
                int mPaddingBottom = WallpaperUtils.getNavigationBarHeight(this);
                ViewGroup.LayoutParams layoutParams = bottomBlank.getLayoutParams();
                layoutParams.height = mPaddingBottom;
                bottomBlank.setLayoutParams(layoutParams);
            }
        }

        Intent intent = getIntent();
        thumbnailUrl = intent.getStringExtra("thumbnail_url");
        videoUrl = intent.getStringExtra("video_url");
        int videoPosition = intent.getIntExtra("video_position", 0);
        videoName = intent.getStringExtra("video_name");
        int videoPrimeTag = intent.getIntExtra("video_prime_tag", PRIME_TAG_NONE);

        // The loading dialog is shown and the thumbnail loaded only when a thumbnail URL was
        // passed.
        if (thumbnailUrl != null) {
            if (loadingDialog == null) {
                loadingDialog = new ApplyingDialog(this, R.style.ThemeCustomDialog, R.layout.theme_download_dialog);
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                Window mWindow = loadingDialog.getWindow();
                if (mWindow != null) {
                    WindowManager.LayoutParams lp = mWindow.getAttributes();
                    lp.gravity = Gravity.CENTER;
                }
                loadingDialog.setCancelable(true); // 设置返回键可关闭对话框
                loadingDialog.setCanceledOnTouchOutside(false); //设置点击屏幕不可取消对话框
            }
            loadingDialog.show();
            // Glide loads the thumbnail into thumbnailView and reports the outcome to
            // PreviewLoadListener, which is given this activity.
            com.bumptech.glide.Glide.with(this).load(thumbnailUrl).listener(new PreviewLoadListener(this)).into(thumbnailView);
        }

        setTopMargin(backButton);

        // The path is <external files dir>/VideoWallpaper/<videoName>.mp4, so a name of "ocean"
        // gives .../VideoWallpaper/ocean.mp4 and a missing name extra yields "null.mp4"; any
        // existing file counts as a finished download.
        videoPath = getExternalFilesDir(null) + "/" + "VideoWallpaper/" + videoName + ".mp4";
        File file = new File(videoPath);
        if (file.exists()) {
            thumbnailView.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.VISIBLE);
            // currentText is assigned directly, so invalidate is needed for the button to redraw
            // with the new label.
            downloadButton.currentText = getString(R.string.set_to_wallpaper);
            downloadButton.invalidate();

            // Playback starts here and, because isVideoReady becomes true, starts again from
            // onResume right after creation.
            playVideo(videoPath);
            isVideoReady = true;
        } else {
            thumbnailView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
            downloadButton.currentText = getString(R.string.click_to_download);
            downloadButton.invalidate();

            isVideoReady = false;
        }
        backButton.bringToFront();
        backButton.setOnClickListener(new MultiClickListener(this, 2));
        downloadButton.canLoad = false;
        downloadButton.setOnClickListener(new ClickHandler(this, 0));

        // ContextCompat是 Android 的资源兼容类，它可以兼容低版本 Android 操作系统
        IntentFilter appEventFilter = new IntentFilter("download_video");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, downloadReceiver, appEventFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        CollectionUtils.logEvent(getApplicationContext(), "video_wp_click_one_preview");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a download still in progress is cancelled and its file deleted, since onCreate
        // would otherwise treat a partial .mp4 as ready to play.
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
            deleteVideoFile();
        }
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (videoView != null) {
            // stopPlayback releases the player, so onResume calls playVideo again rather than
            // resuming.
            videoView.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Needs both a path and a ready video, so nothing plays while only the thumbnail is shown.
        if (!TextUtils.isEmpty(videoPath) && isVideoReady) {
            playVideo(videoPath);
        }
    }

    public void setTopMargin(View backButton) {
        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        // topMargin is in pixels, so this is 24 px regardless of screen density.
        layoutParams10.topMargin = 24;
        backButton.setLayoutParams(layoutParams10);
    }
}

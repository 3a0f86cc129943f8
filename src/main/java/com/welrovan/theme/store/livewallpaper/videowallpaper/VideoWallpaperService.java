/*
 * Hosts the video live wallpaper. onCreate registers a non-exported receiver for the
 * "change_video" action and sets the static isRunning flag. onCreateEngine builds a
 * VideoWallpaperEngine and keeps it in engine, and onDestroy releases that engine's player and
 * clears the flag.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import app.wallpaper2.BackgroundTask;
import app.wallpaper2.VideoWallpaperEngine;
import app.wallpaper2.WallpaperEventReceiver;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.service.wallpaper.WallpaperService;

import androidx.core.content.ContextCompat;

import helper.NoticeDialogHelper;

/**
 * Live wallpaper service that renders a video.
 */
public class VideoWallpaperService extends WallpaperService {
    /**
     * Process-wide flag, true between onCreate and onDestroy of an instance.
     */
    public static boolean isRunning;
    public VideoWallpaperEngine engine;
    public final VideoWallpaperService service = this;
    public final WallpaperEventReceiver changeVideoReceiver = new WallpaperEventReceiver(this, 0);

    /**
     * An Activity context goes through NoticeDialogHelper before the task; any other context has
     * the task's run() called directly on the calling thread.
     */
    public void runWithPermission(Context activity) {
        BackgroundTask choosePermissionTask = new BackgroundTask(0, this, activity);
        if (activity instanceof Activity) {
            NoticeDialogHelper.showNoticeDialogThen((Activity) activity, choosePermissionTask);
        } else {
            choosePermissionTask.run();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 停止播放动态壁纸
        if (engine != null && engine.player != null) {
            engine.player.stop();
            engine.player.release();
            engine.player = null;
        }
        isRunning = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册变换壁纸广播接收器
        IntentFilter changeVideoFilter = new IntentFilter("change_video");
        ContextCompat.registerReceiver(this, changeVideoReceiver, changeVideoFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        isRunning = true;
    }

    @Override
    public Engine onCreateEngine() {
        // The system may request several engines, but only the latest is kept, so onDestroy
        // releases just its player.
        engine = new VideoWallpaperEngine(this);
        return engine;
    }
}

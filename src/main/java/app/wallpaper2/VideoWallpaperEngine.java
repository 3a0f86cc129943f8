/*
 * Plays a looping video on the live wallpaper surface for the video wallpaper service.
 * onSurfaceCreated reads the stored video path and prepares a MediaPlayer on the surface,
 * onVisibilityChanged starts or pauses it, and onSurfaceDestroyed releases it. The player field is
 * shared with a broadcast receiver that rebuilds it, and null means nothing is loaded. On a
 * playback error, or on a touch while no player exists, the wallpaper is cleared back to the
 * system default.
 */
package app.wallpaper2;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import app.util.CollectionUtils;
import app.wallpaper.WallpaperUtils;

import java.io.IOException;

public final class VideoWallpaperEngine extends WallpaperService.Engine implements MediaPlayer.OnErrorListener {

    /**
     * Null whenever no video is loaded; every release path here sets it back to null so later
     * calls skip it.
     */
    public MediaPlayer player;
    public final VideoWallpaperService service;

    public VideoWallpaperEngine(VideoWallpaperService service) {
        // Engine is an inner class of WallpaperService, so it must be built against the enclosing
        // service instance.
        service.super();
        this.service = service;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Shows the error, releases the player and clears the wallpaper; returning true reports
        // the error as handled, so MediaPlayer does not also call a completion listener.
        WallpaperUtils.makeToastWithResId(service.service, R.string.video_error, Toast.LENGTH_LONG).show();

        try {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }

            WallpaperManager manager = WallpaperManager.getInstance(service.service);
            manager.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        VideoWallpaperService service = this.service;
        String videoPath = null;

        try {
            // Waits 200 ms before reading the path; an interrupt skips the read, leaving videoPath
            // null so no player is created.
            Thread.sleep(200L);
            SharedPreferences preferences = service.service.getSharedPreferences("video_path_name", 4);
            videoPath = preferences.getString("video_path", null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The player is prepared but not started here; onVisibilityChanged starts it once the
        // wallpaper is visible.
        if (videoPath != null) {
            player = new MediaPlayer();
            player.setOnErrorListener(this);

            try {
                player.setSurface(getSurfaceHolder().getSurface());
                player.setDataSource(videoPath);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(service.service);

                // Sound plays at half volume on both channels only when the voice preference is
                // set; otherwise the video is muted.
                if (preferences.getBoolean("wallpaper_has_voice", false)) {
                    player.setVolume(0.5f, 0.5f);
                } else {
                    player.setVolume(0f, 0f);
                }
                player.setLooping(true);
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CollectionUtils.trackEvent(service.getApplicationContext(), "video_wp_click_system_set_wp_succ");
        }
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        // With no player the wallpaper has nothing to show, so a touch clears it.
        if (player == null) {
            try {
                WallpaperManager.getInstance(service.service).clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        super.onTouchEvent(event);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        if (visible) {
            // Starting on show and pausing on hide lets playback continue from the same point each
            // time the wallpaper returns.
            MediaPlayer player = this.player;
            if (player != null) {
                player.start();
            }
        } else if (this.player != null) {
            this.player.pause();
        }
    }

}

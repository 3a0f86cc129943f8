/*
 * Plays a looping, muted video straight onto a SurfaceHolder's surface at the item's speed,
 * pausing and resuming at a saved position. setItem chooses the file and calls prepare, which
 * replaces any existing player. The surface is attached then if it is valid, or later through
 * setSurfaceHolder. onStop saves the position and frees the player, and onStart rebuilds it with
 * prepare and resumes.
 */
package video.render;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.tortadex.JalraRoItem;
import com.tortadex.video.VideoItem;

import java.io.File;
import java.io.IOException;

import jalraro.view.EffectBase;

public final class TrailEffectView extends EffectBase implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public Context context;
    public SurfaceHolder surfaceHolder;
    public MediaPlayer player;
    public String path;
    /**
     * Milliseconds to resume from; saved on pause and stop, and reset to 0 for a new file.
     */
    public int position;
    public boolean prepared = false;
    /**
     * Set from the item and applied as the playback speed in onPrepared.
     */
    public float speed = 1.0F;

    public TrailEffectView(Context context) {
        this.context = context;
    }

    @Override
    public final void onResume() {
        updatePlayback(true);
    }

    @Override
    public final void onPause() {
        updatePlayback(false);
    }

    @Override
    public final void onSizeChanged(int width, int height) {
    }

    @Override
    public final void onStart() {
        prepare();
        updatePlayback(true);
    }

    @Override
    public final void onStop() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                // The position is saved only while playing, because a paused player already saved
                // it in updatePlayback.
                this.position = this.player.getCurrentPosition();
                this.player.stop();
            }
            this.player.release();
        }
        // prepared stays true, but the null player keeps updatePlayback idle until prepare
        // replaces it.
        this.player = null;
    }

    @Override
    public final void onDestroy() {
        // Drops the context and holder; unlike onStop, this does not save the position.
        this.context = null;
        this.surfaceHolder = null;
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                this.player.stop();
            }
            this.player.release();
        }
        this.player = null;
    }

    @Override
    public final void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        // Attaches only when there is a player and a valid surface; otherwise prepare attaches the
        // surface the next time it runs.
        if (!(this.player == null || holder == null || !holder.getSurface().isValid())) {
            this.player.setSurface(this.surfaceHolder.getSurface());
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.prepared = true;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                MediaPlayer current = this.player;
                // Changing the speed needs API 23 PlaybackParams; failures are logged and playback
                // still starts.
                current.setPlaybackParams(current.getPlaybackParams().setSpeed(this.speed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updatePlayback(true);
    }

    public final void setItem(JalraRoItem jalraRoItem) {
        if (jalraRoItem instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) jalraRoItem;
            // init runs with the view's context before the speed is read.
            videoItem.init(this.context);
            this.speed = videoItem.speed;
            String[] paths = jalraRoItem.resourcePaths;
            // Only an item with exactly one existing resource path is loaded; any other leaves the
            // current video as it is.
            if (paths != null && paths.length == 1) {
                File file = new File(paths[0]);
                if (file.exists()) {
                    // The path is kept as given, not made absolute.
                    this.path = paths[0];
                    this.position = 0;
                    prepare();
                }
            }
        }
    }

    public final void prepare() {
        if (!TextUtils.isEmpty(this.path)) {
            try {
                MediaPlayer mediaPlayer = this.player;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    this.player.release();
                }
                // Cleared so that updatePlayback ignores the new player until onPrepared.
                this.prepared = false;
                MediaPlayer newPlayer = new MediaPlayer();
                this.player = newPlayer;
                newPlayer.setOnPreparedListener(this);
                this.player.setOnCompletionListener(this);
                this.player.setOnErrorListener(this);
                if (this.surfaceHolder != null && this.surfaceHolder.getSurface().isValid()) {
                    this.player.setSurface(this.surfaceHolder.getSurface());
                }
                this.player.setDataSource(this.path);
                this.player.setLooping(true);
                // Mode 2 scales the video to fit, with cropping.
                this.player.setVideoScalingMode(2);
                this.player.setVolume(0.0f, 0.0f);
                // Synchronous prepare; an IOException is logged, and the unprepared player stays
                // in place.
                this.player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays from position if asked to play while stopped, saves the position and pauses if asked
     * to stop while playing, and does nothing when unprepared.
     */
    public final void updatePlayback(boolean play) {
        MediaPlayer mediaPlayer;
        if (this.prepared && (mediaPlayer = this.player) != null) {
            if (play && !mediaPlayer.isPlaying()) {
                this.player.seekTo(this.position);
                this.player.start();
            } else if (!play && this.player.isPlaying()) {
                this.position = this.player.getCurrentPosition();
                this.player.pause();
            }
        }
    }
}

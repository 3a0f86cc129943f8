/*
 * Rearms the preview's MediaPlayer when playback completes and keeps it bound to the activity's
 * video view.
 */
package app.wallpaper2;

import android.media.MediaPlayer;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

public final class LoopCompletionListener implements MediaPlayer.OnCompletionListener
{
    public final VideoPreviewActivity activity;
    
    public LoopCompletionListener(final VideoPreviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            // reset returns the player to the idle state, so it needs a new data source and
            // prepare before it can play again; the display is detached before the reset and
            // reattached after it.
            mediaPlayer.reset();
            mediaPlayer.setDisplay(this.activity.videoView.getHolder());
        }
    }
}

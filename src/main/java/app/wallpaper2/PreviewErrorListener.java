/*
 * Deletes the preview's video file whenever the MediaPlayer reports an error, whatever the error
 * codes are.
 */
package app.wallpaper2;

import android.media.MediaPlayer;

import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

public final class PreviewErrorListener implements MediaPlayer.OnErrorListener
{
    public final VideoPreviewActivity activity;
    
    public PreviewErrorListener(final VideoPreviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int n, final int n2) {
        final int requestCode = VideoPreviewActivity.REQUEST_CODE;
        this.activity.deleteVideoFile();
        // Returning false leaves the error unhandled, so the player then calls its
        // OnCompletionListener if one is set.
        return false;
    }
}

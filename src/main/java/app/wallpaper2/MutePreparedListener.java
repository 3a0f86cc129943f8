/*
 * Once the player is prepared, silences both channels and installs LoopInfoListener, so looping
 * switches on at the next info event.
 */
package app.wallpaper2;

import android.media.MediaPlayer;

public final class MutePreparedListener implements MediaPlayer.OnPreparedListener
{
    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0.0f, 0.0f);
        mediaPlayer.setOnInfoListener(new LoopInfoListener());
    }
}

/*
 * Turns on looping at any info event and reports only code 3, video rendering start, as handled.
 */
package app.wallpaper2;

import android.media.MediaPlayer;

public final class LoopInfoListener implements MediaPlayer.OnInfoListener
{
    @Override
    public final boolean onInfo(final MediaPlayer mediaPlayer, final int n, final int n2) {
        mediaPlayer.setLooping(true);
        return n == 3;
    }
}

/*
 * Two small platform wrappers: a READ_MEDIA_IMAGES self-check that returns PERMISSION_GRANTED or
 * PERMISSION_DENIED, and a reset of playback speed to 1.0.
 */
package app.launcher;

import android.content.Context;
import android.media.PlaybackParams;

public abstract class MediaPermissions {
    public static int checkReadMediaImagesPermission(Context context) {
        return context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES");
    }

    public static PlaybackParams withNormalSpeed(PlaybackParams params) {
        return params.setSpeed(1.0F);
    }
}

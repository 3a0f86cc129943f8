/*
 * Listens for new SurfaceTexture frames but takes no action on them.
 */
package video.render;

import android.graphics.SurfaceTexture;

public final class TextureFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    @Override 
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }
}

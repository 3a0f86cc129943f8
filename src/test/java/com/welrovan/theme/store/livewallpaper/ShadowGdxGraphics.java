// Stands in for the parts of libGDX's graphics (AndroidGraphics) that need the GL thread, which
// ShadowGLView doesn't run under Robolectric: the check for OpenGL ES 2.0 (checkGL20), which asks
// EGL, and EGL has no native side here, so the libGDX views are taken to have GL ES 2.0; and the
// end (destroy), which waits for the GL thread's next frame to dispose the application and answer,
// so it ends at once. The libGDX backend is instrumented for it (robolectric.properties).
package com.welrovan.theme.store.livewallpaper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * isInAndroidSdk is false because the class comes from libGDX, not the SDK.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowGdxGraphics {
    @RealObject
    private Object graphics;

    @Implementation
    protected boolean checkGL20() {
        // Always reports GL ES 2.0, since EGL cannot be asked here.
        return true;
    }

    /**
     * It only clears running, and returns without waiting for a frame.
     */
    @Implementation
    protected void destroy() {
        // No frame was drawn, so the application was never created and there is nothing to dispose.
        ReflectionHelpers.setField(graphics, "running", false);
    }
}

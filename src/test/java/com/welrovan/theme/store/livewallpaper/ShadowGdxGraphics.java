// Stands in for libGDX's check for OpenGL ES 2.0 (AndroidGraphics.checkGL20), which asks EGL, and
// EGL has no native side under Robolectric: the libGDX live wallpapers are taken to have GL ES 2.0,
// and their GL surface view (ShadowGLView) keeps the renderer without drawing. Tests that use it
// instrument the libGDX backend (@Config instrumentedPackages) and skip libGDX's native library
// (GdxNativesLoader.disableNativesLoading), which has no build for the test machine.
package com.welrovan.theme.store.livewallpaper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowGdxGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}

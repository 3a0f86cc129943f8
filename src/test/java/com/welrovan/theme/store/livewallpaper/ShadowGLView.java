// Stands in for GLSurfaceView's GL thread, which has no GL to render with under Robolectric: the
// view keeps the renderer, render mode and surface it is given and starts no thread.
package com.welrovan.theme.store.livewallpaper;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLView extends ShadowGLSurfaceView {
    /**
     * Kept only so tests can inspect it; it is never called, since no GL thread runs.
     */
    public GLSurfaceView.Renderer renderer;
    /**
     * -1 until setRenderMode is called, which tells "never set" apart from the real modes 0 and 1.
     */
    public int renderMode = -1;
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    public boolean hasSurface;
    /**
     * The last size given to surfaceChanged, 0 before any call; LiveWallpapers.show passes 1080 by
     * 1920.
     */
    public int width;
    public int height;
    /**
     * Set by onResume and cleared by onPause; false until the first resume.
     */
    public boolean resumed;
    /**
     * Set on detach and never cleared.
     */
    public boolean detached;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    /**
     * requestRender does nothing, and queueEvent drops its runnable without running it.
     */
    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void queueEvent(Runnable r) {
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        width = w;
        height = h;
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Implementation
    protected void onResume() {
        resumed = true;
    }

    @Implementation
    protected void onPause() {
        resumed = false;
    }

    @Implementation
    protected void onDetachedFromWindow() {
        detached = true;
    }
}

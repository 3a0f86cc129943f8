package app.engine;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.tortadex.base.GLWallpaperService;

/**
 * Wallpaper engine on the GL service; it passes its surface and visibility callbacks to a GL view
 * that renders on the engine's surface with the service's renderer.
 */
public final class WallpaperEngine extends WallpaperService.Engine {
    public final GLWallpaperService service;
    public GLSurfaceView glView;

    public WallpaperEngine(GLWallpaperService service) {
        // Qualified super call binds this inner engine to the given service instance.
        service.super();
        this.service = service;
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        int state = GLWallpaperService.engineState;
        glView = new EngineSurfaceView();
        glView.setRenderer(service.createRenderer());
        glView.setRenderMode(state);
        // The view put itself on the holder's callbacks; the engine passes the surface events on
        // below, so they must not reach it twice.
        surfaceHolder.removeCallback(glView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Ends the GL thread after the base cleanup has run.
        ((EngineSurfaceView) glView).release();
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        super.onSurfaceChanged(surfaceHolder, i, i2, i3);
        glView.surfaceChanged(surfaceHolder, i, i2, i3);
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        super.onSurfaceCreated(surfaceHolder);
        glView.surfaceCreated(surfaceHolder);
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);
        glView.surfaceDestroyed(surfaceHolder);
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        // A hidden wallpaper stops its GL thread from drawing.
        if (z) {
            glView.onResume();
            return;
        }
        glView.onPause();
    }

    /** A GL view with no window of its own: it renders on the engine's surface. */
    final class EngineSurfaceView extends GLSurfaceView {
        EngineSurfaceView() {
            super(service);
        }

        @Override
        public SurfaceHolder getHolder() {
            return WallpaperEngine.this.getSurfaceHolder();
        }

        void release() {
            onDetachedFromWindow();
        }
    }
}

package app.engine;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.tortadex.base.GLWallpaperService;

/**
 * Wallpaper engine on the GL service; every surface and visibility callback throws a
 * NullPointerException when called.
 */
public final class WallpaperEngine extends WallpaperService.Engine {

    public WallpaperEngine(GLWallpaperService service) {
        // Qualified super call binds this inner engine to the given service instance.
        service.super();
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        int state = GLWallpaperService.engineState;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Throws after the base cleanup has run.
        throw null;
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        throw null;
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        throw null;
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        throw null;
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        if (z) {
            throw null;
        }
        throw null;
    }
}

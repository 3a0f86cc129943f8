package com.tortadex.base;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

import app.engine.WallpaperEngine;

/**
 * Base of the GL live wallpapers: each engine (app.engine.WallpaperEngine) runs a GL thread on its
 * own surface and draws with a renderer its service makes.
 */
public abstract class GLWallpaperService extends WallpaperService {
    /**
     * Render mode the engines start their GL view in; the wallpapers here animate, so they draw
     * continuously while visible.
     */
    public static int engineState = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

    /** A renderer for a new engine: each engine has its own GL context, so its own textures. */
    public abstract GLSurfaceView.Renderer createRenderer();

    @Override
    public Engine onCreateEngine() {
        // The system may hold several engines at once, such as a preview beside the home screen,
        // and each gets its own.
        return new WallpaperEngine(this);
    }
}

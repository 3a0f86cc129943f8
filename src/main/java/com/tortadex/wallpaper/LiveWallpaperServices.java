/*
 * Paints the named wallpaper's effect items on the wallpaper's own surface with a Canvas. Each
 * engine loads the items once in its onCreate, and builds one layer per item that has a view.
 * Frames are driven by a main-looper Handler that reposts the engine every 33 ms while it is
 * visible, so all drawing, touches and lifecycle calls run on the main thread without a lock.
 */
package com.tortadex.wallpaper;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.tortadex.JalraRoItem;

import java.util.ArrayList;

import app.util.WallpaperUtils;
import jalraro.view.EffectController;
import jalraro.view.EffectLayer;
import wallpaper.AppUtils;

/**
 * The live-effect wallpaper drawn with a Canvas, for wallpapers whose effects need no GL (edge
 * lights, finger effects, clocks, stickers): the items of the wallpaper the prefs name, one
 * layer each, painted about 30 times a second while visible.
 */
public class LiveWallpaperServices extends WallpaperService {
    /**
     * True while an instance runs; WallpaperUtils.isLiveWallpaperRunning asks it when the
     * WallpaperManager names no wallpaper (its preview).
     */
    public static boolean isRunning;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new EffectEngine();
    }

    public final class EffectEngine extends Engine implements Runnable {
        public final ArrayList<EffectLayer> layers = new ArrayList<>();
        /**
         * Posting to the main looper keeps frames on the same thread as the engine callbacks that
         * change the layers.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final int[] location = new int[2];
        public boolean visible;
        /**
         * 0 means no frame has been drawn yet.
         */
        public long lastFrame;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this the engine receives no touches.
            setTouchEventsEnabled(true);
            ArrayList<JalraRoItem> items = WallpaperUtils.INSTANCE.loadEffects(LiveWallpaperServices.this,
                    AppUtils.getPreferences(LiveWallpaperServices.this).getInt("pref_live_wallpaper_type", 0),
                    AppUtils.getLiveWallpaperName(LiveWallpaperServices.this));
            for (JalraRoItem item : items) {
                EffectLayer layer = new EffectLayer(LiveWallpaperServices.this, EffectController.typeOf(item), item);
                if (layer.view != null) {
                    layer.view.setSurfaceHolder(surfaceHolder);
                    layers.add(layer);
                }
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            for (EffectLayer layer : layers) {
                layer.resize(width, height);
            }
            // Draws at once at the new size; if visible, this also restarts the frame loop.
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // Removing pending frames first means a repeated visibility call can't start a second
            // loop.
            handler.removeCallbacks(this);
            for (EffectLayer layer : layers) {
                if (visible) {
                    layer.view.onResume();
                } else {
                    layer.view.onPause();
                }
            }
            if (visible) {
                // Resetting the clock keeps the first frame after a resume from getting the whole
                // hidden time as its delta.
                lastFrame = System.currentTimeMillis();
                drawFrame();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // The top layer is tried first. location is never filled here, so layers get 0,0 as
            // the surface's screen offset.
            for (int i = layers.size() - 1; i >= 0; i--) {
                if (layers.get(i).view.onTouch(event, location)) {
                    return;
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Clearing visible and the pending frame stops drawing on a surface that is going
            // away.
            visible = false;
            handler.removeCallbacks(this);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(this);
            for (EffectLayer layer : layers) {
                layer.view.onDestroy();
            }
            layers.clear();
            super.onDestroy();
        }

        @Override
        public void run() {
            drawFrame();
        }

        public void drawFrame() {
            long now = System.currentTimeMillis();
            // The first frame gets 0. Frames 33 ms apart get 0.033.
            float delta = lastFrame == 0 ? 0f : (now - lastFrame) / 1000f;
            lastFrame = now;
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    for (EffectLayer layer : layers) {
                        layer.view.deltaTime = delta;
                        layer.view.draw(canvas);
                    }
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // The delay is a fixed 33 ms after drawing, not adjusted for the frame's own drawing
            // time.
            handler.removeCallbacks(this);
            if (visible) {
                handler.postDelayed(this, 33);
            }
        }
    }
}

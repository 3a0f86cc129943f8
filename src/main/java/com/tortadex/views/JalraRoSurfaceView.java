/*
 * Holds one EffectLayer per item and paints them on a background thread at about 30 frames a
 * second for as long as the surface exists. The layers list is the lock shared by the UI thread
 * (item changes, touches) and the draw thread. surfaceCreated starts the thread, and
 * surfaceDestroyed stops it before the layers lose the holder.
 */
package com.tortadex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tortadex.JalraRoItem;

import java.util.ArrayList;

import effect.light.LightEffectView;
import jalraro.view.EffectController;
import jalraro.view.EffectLayer;
import ui.lighteffect.FrameEffectView;

/**
 * Draws effect items with a Canvas, for wallpapers that need no GL: edge lights, finger effects,
 * clocks, stickers. A video item plays into the surface itself instead.
 */
public class JalraRoSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Kept in drawing order: the last entry is painted on top and gets touches first.
     */
    public final ArrayList<EffectLayer> layers = new ArrayList<>();
    public Thread drawThread;
    /**
     * Volatile so that the draw loop sees surfaceDestroyed clear it.
     */
    public volatile boolean running;
    /**
     * Reused for the view's screen position on each touch.
     */
    public final int[] location = new int[2];

    public JalraRoSurfaceView(Context context) {
        this(context, null);
    }

    public JalraRoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * null clears the surface.
     */
    public void setEffectItems(ArrayList items) {
        // New layers are built outside the lock so the draw thread isn't held while they are
        // created. Items whose layer has no view are dropped.
        ArrayList<EffectLayer> built = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                EffectLayer layer = new EffectLayer(getContext(), EffectController.typeOf((JalraRoItem) item), (JalraRoItem) item);
                if (layer.view != null) {
                    built.add(layer);
                }
            }
        }
        synchronized (layers) {
            for (EffectLayer layer : layers) {
                // The old layers are destroyed before they are replaced.
                layer.view.onDestroy();
            }
            layers.clear();
            layers.addAll(built);
            for (EffectLayer layer : layers) {
                layer.view.setSurfaceHolder(getHolder());
                // Before the first layout the size is 0, and surfaceChanged resizes the layers
                // later.
                if (getWidth() > 0) {
                    layer.resize(getWidth(), getHeight());
                }
            }
        }
    }

    /**
     * The RGB marquee being drawn, or null.
     */
    public LightEffectView getRgbLightEffect() {
        synchronized (layers) {
            for (EffectLayer layer : layers) {
                if (layer.view instanceof LightEffectView) {
                    // Returns the first matching layer, even if more than one is present.
                    return (LightEffectView) layer.view;
                }
            }
        }
        return null;
    }

    /**
     * The breathing edge light being drawn, or null.
     */
    public FrameEffectView getBreathLightEffect() {
        synchronized (layers) {
            for (EffectLayer layer : layers) {
                if (layer.view instanceof FrameEffectView) {
                    return (FrameEffectView) layer.view;
                }
            }
        }
        return null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (layers) {
            for (EffectLayer layer : layers) {
                layer.view.setSurfaceHolder(holder);
                layer.view.onResume();
            }
        }
        running = true;
        // A new thread is made on each surface creation, because a finished Thread can't be
        // restarted.
        drawThread = new Thread(this, "JalraRoSurfaceView");
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        synchronized (layers) {
            for (EffectLayer layer : layers) {
                layer.resize(width, height);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop ends after its current frame. The join waits up to 500 ms, so the thread is
        // normally done with the canvas before the layers are paused and lose the holder.
        running = false;
        if (drawThread != null) {
            try {
                drawThread.join(500);
            } catch (InterruptedException ignored) {
            }
            drawThread = null;
        }
        synchronized (layers) {
            for (EffectLayer layer : layers) {
                layer.view.onPause();
                layer.view.setSurfaceHolder(null);
            }
        }
    }

    /**
     * Paints every layer onto a cleared canvas.
     */
    public void drawLayers(Canvas canvas, float deltaTime) {
        // CLEAR wipes the last frame to transparent, so layers drawn over it don't pile up.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        synchronized (layers) {
            for (EffectLayer layer : layers) {
                // Each layer gets the seconds since the previous frame before it draws; at 30
                // frames a second this is about 0.033.
                layer.view.deltaTime = deltaTime;
                layer.view.draw(canvas);
            }
        }
    }

    @Override
    public void run() {
        long last = System.currentTimeMillis();
        while (running) {
            long now = System.currentTimeMillis();
            Canvas canvas = null;
            try {
                canvas = getHolder().lockCanvas();
            } catch (IllegalArgumentException ignored) {
                // A video plays into the surface; it can't be painted on meanwhile.
            }
            if (canvas != null) {
                try {
                    drawLayers(canvas, (now - last) / 1000f);
                } finally {
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
            // last moves on even when no canvas was available, so a skipped frame's time is not
            // added to the next frame's delta.
            last = now;
            // About 30 frames a second is smooth enough for these effects.
            long rest = 33 - (System.currentTimeMillis() - now);
            if (rest > 0) {
                try {
                    Thread.sleep(rest);
                } catch (InterruptedException e) {
                    // An interrupt ends the draw thread.
                    return;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getLocationOnScreen(location);
        boolean handled = false;
        synchronized (layers) {
            // The search runs from the top layer down and stops at the first layer that handles
            // the touch.
            for (int i = layers.size() - 1; i >= 0 && !handled; i--) {
                handled = layers.get(i).view.onTouch(event, location);
            }
        }
        // Finger effects watch touches without taking them, so the view still claims the gesture.
        return handled || super.onTouchEvent(event) || !layers.isEmpty();
    }
}

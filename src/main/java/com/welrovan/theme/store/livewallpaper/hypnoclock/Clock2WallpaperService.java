package com.welrovan.theme.store.livewallpaper.hypnoclock;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.tortadex.base.BackgroundRenderer;
import com.tortadex.base.GLWallpaperService;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Live wallpaper clock of three rings over the picture the store saved in
 * hypnotic_clock_wallpaper_background_path (an absolute path): from the inside out, hours of the
 * half day, minutes and seconds, each ring lit clockwise from the top as far as its time has gone.
 */
public class Clock2WallpaperService extends GLWallpaperService {

    @Override
    public GLSurfaceView.Renderer createRenderer() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", MODE_MULTI_PROCESS);
        return new RingClockRenderer(BackgroundRenderer.decode(prefs.getString("hypnotic_clock_wallpaper_background_path", "")));
    }

    public static final class RingClockRenderer extends BackgroundRenderer {
        static final int SEGMENTS = 120;
        final FloatBuffer ring = floatBuffer((SEGMENTS + 1) * 2);

        public RingClockRenderer(Bitmap background) {
            super(background);
        }

        @Override
        public void drawOver(GL10 gl, float aspect) {
            float seconds = secondsOfDay();
            float[] parts = {(seconds % 43200f) / 43200f, (seconds % 3600f) / 3600f, (seconds % 60f) / 60f};
            // The rings fit the narrower side of the screen.
            float unit = Math.min(aspect, 1f);
            gl.glLineWidth(Math.max(3f, height / 120f));
            for (int i = 0; i < 3; i++) {
                float radius = unit * (0.45f + 0.2f * i);
                gl.glColor4f(1f, 1f, 1f, 0.25f);
                drawArc(gl, radius, 1f);
                gl.glColor4f(1f, 1f, 1f, 0.9f);
                drawArc(gl, radius, parts[i]);
            }
        }

        /** Draws the part (0 to 1) of a circle clockwise from the top. */
        void drawArc(GL10 gl, float radius, float part) {
            int count = (int) Math.ceil(part * SEGMENTS) + 1;
            ring.position(0);
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * part * i / (count - 1);
                ring.put((float) (radius * Math.sin(angle))).put((float) (radius * Math.cos(angle)));
            }
            drawVertices(gl, ring, count, GL10.GL_LINE_STRIP);
        }
    }
}

package com.welrovan.theme.store.livewallpaper.bezierclock;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.text.format.DateFormat;

import com.tortadex.base.BackgroundRenderer;
import com.tortadex.base.GLWallpaperService;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Live wallpaper clock: the time, hours and minutes, in digits drawn as cubic Bezier curves over the
 * picture the store saved in bezier_clock_wallpaper_background_path (an absolute path). Each digit
 * has the same number of curves, so a digit that changes bends into the next one.
 */
public class BezierWallpaperService extends GLWallpaperService {

    @Override
    public GLSurfaceView.Renderer createRenderer() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", MODE_MULTI_PROCESS);
        return new BezierClockRenderer(BackgroundRenderer.decode(prefs.getString("bezier_clock_wallpaper_background_path", "")),
                DateFormat.is24HourFormat(this));
    }

    public static final class BezierClockRenderer extends BackgroundRenderer {
        /**
         * Digits 0 to 9 in a 1 x 1.6 box, y up: a start point and four curves of three points
         * (two controls and the end).
         */
        static final float[][] DIGITS = {
                {0.5f, 1.55f, 0.749f, 1.55f, 0.95f, 1.214f, 0.95f, 0.8f, 0.95f, 0.386f, 0.749f, 0.05f, 0.5f, 0.05f, 0.251f, 0.05f, 0.05f, 0.386f, 0.05f, 0.8f, 0.05f, 1.214f, 0.251f, 1.55f, 0.5f, 1.55f},
                {0.3f, 1.3f, 0.383f, 1.383f, 0.467f, 1.467f, 0.55f, 1.55f, 0.55f, 1.05f, 0.55f, 0.55f, 0.55f, 0.05f, 0.467f, 0.05f, 0.383f, 0.05f, 0.3f, 0.05f, 0.467f, 0.05f, 0.633f, 0.05f, 0.8f, 0.05f},
                {0.1f, 1.2f, 0.1f, 1.6f, 0.9f, 1.6f, 0.9f, 1.15f, 0.9f, 0.75f, 0.3f, 0.4f, 0.1f, 0.05f, 0.367f, 0.05f, 0.633f, 0.05f, 0.9f, 0.05f, 0.9f, 0.05f, 0.9f, 0.05f, 0.9f, 0.05f},
                {0.1f, 1.35f, 0.25f, 1.65f, 0.9f, 1.65f, 0.85f, 1.2f, 0.8f, 0.9f, 0.5f, 0.85f, 0.45f, 0.85f, 0.95f, 0.85f, 1.0f, 0.3f, 0.6f, 0.1f, 0.35f, 0.0f, 0.15f, 0.1f, 0.1f, 0.3f},
                {0.7f, 0.05f, 0.7f, 0.55f, 0.7f, 1.05f, 0.7f, 1.55f, 0.483f, 1.2f, 0.267f, 0.85f, 0.05f, 0.5f, 0.35f, 0.5f, 0.65f, 0.5f, 0.95f, 0.5f, 0.95f, 0.5f, 0.95f, 0.5f, 0.95f, 0.5f},
                {0.85f, 1.55f, 0.633f, 1.55f, 0.417f, 1.55f, 0.2f, 1.55f, 0.183f, 1.333f, 0.167f, 1.117f, 0.15f, 0.9f, 0.5f, 1.1f, 0.95f, 0.95f, 0.9f, 0.5f, 0.85f, 0.0f, 0.25f, -0.05f, 0.1f, 0.25f},
                {0.8f, 1.5f, 0.4f, 1.7f, 0.05f, 1.2f, 0.1f, 0.6f, 0.15f, -0.1f, 0.9f, -0.05f, 0.88f, 0.5f, 0.85f, 1.0f, 0.25f, 1.05f, 0.12f, 0.65f, 0.12f, 0.65f, 0.12f, 0.65f, 0.12f, 0.65f},
                {0.1f, 1.55f, 0.367f, 1.55f, 0.633f, 1.55f, 0.9f, 1.55f, 0.6f, 1.1f, 0.4f, 0.6f, 0.35f, 0.05f, 0.35f, 0.05f, 0.35f, 0.05f, 0.35f, 0.05f, 0.35f, 0.05f, 0.35f, 0.05f, 0.35f, 0.05f},
                {0.5f, 0.85f, -0.05f, 1.0f, 0.1f, 1.6f, 0.5f, 1.55f, 0.9f, 1.6f, 1.05f, 1.0f, 0.5f, 0.85f, -0.1f, 0.7f, 0.05f, 0.05f, 0.5f, 0.05f, 0.95f, 0.05f, 1.1f, 0.7f, 0.5f, 0.85f},
                {0.88f, 0.95f, 0.75f, 0.55f, 0.1f, 0.6f, 0.12f, 1.05f, 0.15f, 1.7f, 0.9f, 1.7f, 0.88f, 1.05f, 0.9f, 0.3f, 0.6f, 0.0f, 0.2f, 0.1f, 0.2f, 0.1f, 0.2f, 0.1f, 0.2f, 0.1f},
        };
        static final int STEPS = 16;
        public final boolean use24Hour;
        final float[] glyph = new float[26];
        final FloatBuffer strip = floatBuffer((4 * STEPS + 1) * 2);
        final FloatBuffer colon = floatBuffer(4);

        public BezierClockRenderer(Bitmap background, boolean use24Hour) {
            super(background);
            this.use24Hour = use24Hour;
        }

        /** Digit i (hours tens, hours units, minutes tens, minutes units) of a minute of the day. */
        public int digit(int minuteOfDay, int i) {
            int hours = minuteOfDay / 60;
            if (!use24Hour) {
                hours = hours % 12 == 0 ? 12 : hours % 12;
            }
            int value = i < 2 ? hours : minuteOfDay % 60;
            return i % 2 == 0 ? value / 10 : value % 10;
        }

        @Override
        public void drawOver(GL10 gl, float aspect) {
            float seconds = secondsOfDay();
            int now = (int) (seconds / 60f);
            int before = (now + 1439) % 1440;
            // A digit that changed at the turn of the minute bends into the new one over 0.8 s.
            float t = Math.min(1f, (seconds % 60f) / 0.8f);
            t = t * t * (3f - 2f * t);
            // The clock, 5.1 glyph units wide, takes 80% of the width, above the middle.
            float scale = 1.6f * aspect / 5.1f;
            float left = -2.55f * scale;
            float bottom = 0.3f - 0.8f * scale;
            gl.glColor4f(1f, 1f, 1f, 0.9f);
            gl.glLineWidth(Math.max(2f, height / 240f));
            for (int i = 0; i < 4; i++) {
                float[] from = DIGITS[digit(before, i)];
                float[] to = DIGITS[digit(now, i)];
                for (int k = 0; k < glyph.length; k++) {
                    glyph[k] = from[k] + (to[k] - from[k]) * t;
                }
                float x = left + (i * 1.2f + (i < 2 ? 0f : 0.5f)) * scale;
                strip.position(0);
                for (int segment = 0; segment < 4; segment++) {
                    int p = segment * 6;
                    for (int step = 0; step <= STEPS; step++) {
                        // Each curve's end is the next one's start, so only the last curve adds it.
                        if (step == STEPS && segment < 3) {
                            break;
                        }
                        float u = step / (float) STEPS;
                        float a = (1 - u) * (1 - u) * (1 - u);
                        float b = 3 * (1 - u) * (1 - u) * u;
                        float c = 3 * (1 - u) * u * u;
                        float d = u * u * u;
                        strip.put(x + scale * (a * glyph[p] + b * glyph[p + 2] + c * glyph[p + 4] + d * glyph[p + 6]));
                        strip.put(bottom + scale * (a * glyph[p + 1] + b * glyph[p + 3] + c * glyph[p + 5] + d * glyph[p + 7]));
                    }
                }
                drawVertices(gl, strip, 4 * STEPS + 1, GL10.GL_LINE_STRIP);
            }
            colon.position(0);
            colon.put(left + 2.55f * scale).put(bottom + 0.5f * scale).put(left + 2.55f * scale).put(bottom + 1.1f * scale);
            gl.glEnable(GL10.GL_POINT_SMOOTH);
            gl.glPointSize(Math.max(3f, height / 150f));
            drawVertices(gl, colon, 2, GL10.GL_POINTS);
        }
    }
}

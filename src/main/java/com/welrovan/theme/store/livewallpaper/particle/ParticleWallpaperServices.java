/*
 * Draws 60 rising, twinkling points over a background that createRenderer picks from the shared
 * preferences. Each frame, drawOver moves every speck by the time since the previous frame,
 * recycles specks that pass the top, and fills the position and colour buffers for a single
 * GL_POINTS draw.
 */
package com.welrovan.theme.store.livewallpaper.particle;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.tortadex.base.BackgroundRenderer;
import com.tortadex.base.GLWallpaperService;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Live wallpaper of glowing specks rising over the picture the store saved in
 * particle_wallpaper_background_path, a path under the store's storage folder (the app's external
 * files folder).
 */
public class ParticleWallpaperServices extends GLWallpaperService {

    @Override
    public GLSurfaceView.Renderer createRenderer() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", MODE_MULTI_PROCESS);
        String path = prefs.getString("particle_wallpaper_background_path", "");
        // An empty stored path gives a null background; any other path is taken relative to the
        // app's external files folder.
        return new ParticleRenderer(path.isEmpty() ? null : BackgroundRenderer.decode(new File(getExternalFilesDir(null), path).getPath()));
    }

    public static final class ParticleRenderer extends BackgroundRenderer {
        static final int COUNT = 60;
        final Random random = new Random();
        /** Per speck: x, y, rising speed per second and twinkle phase. */
        final float[] specks = new float[COUNT * 4];
        final FloatBuffer positions = floatBuffer(COUNT * 2);
        final FloatBuffer colors = floatBuffer(COUNT * 4);
        /**
         * Stays 0 until the first frame, and that first frame moves nothing.
         */
        long lastFrame;

        public ParticleRenderer(Bitmap background) {
            super(background);
            for (int i = 0; i < COUNT; i++) {
                respawn(i, random.nextFloat() * 2f - 1f);
            }
        }

        void respawn(int i, float y) {
            specks[i * 4] = random.nextFloat() * 2f - 1f;
            specks[i * 4 + 1] = y;
            // Rising speed is 0.05 to 0.2 per second; at 0.1, a speck takes 21 seconds to cross
            // from -1.05 to 1.05.
            specks[i * 4 + 2] = 0.05f + 0.15f * random.nextFloat();
            specks[i * 4 + 3] = random.nextFloat() * 6.283f;
        }

        @Override
        public void drawOver(GL10 gl, float aspect) {
            long now = System.currentTimeMillis();
            // Long pauses (the wallpaper was hidden) don't make the specks jump.
            float delta = lastFrame == 0 ? 0f : Math.min(0.1f, (now - lastFrame) / 1000f);
            lastFrame = now;
            positions.position(0);
            colors.position(0);
            for (int i = 0; i < COUNT; i++) {
                int s = i * 4;
                specks[s + 1] += specks[s + 2] * delta;
                // The phase grows by 2 radians per second, so the sway repeats about every 3.1
                // seconds.
                specks[s + 3] += 2f * delta;
                // Specks leaving the top come back in below the bottom edge.
                if (specks[s + 1] > 1.05f) {
                    respawn(i, -1.05f);
                }
                float sway = 0.02f * (float) Math.sin(specks[s + 3]);
                // The sway is added before the multiplication, so it also scales with aspect.
                positions.put((specks[s] + sway) * aspect).put(specks[s + 1]);
                // Alpha follows the phase between 0.4 and 0.9.
                colors.put(1f).put(1f).put(1f).put(0.4f + 0.5f * (float) Math.abs(Math.sin(specks[s + 3])));
            }
            // The puts left the colour buffer's position at its end, and glColorPointer reads from
            // the current position, so the buffer is rewound first.
            colors.position(0);
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
            gl.glEnable(GL10.GL_POINT_SMOOTH);
            gl.glPointSize(Math.max(3f, height / 160f));
            drawVertices(gl, positions, COUNT, GL10.GL_POINTS);
            // Turned off again so that later draws do not take their colours from this array.
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        }
    }
}

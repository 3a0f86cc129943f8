package com.welrovan.theme.store.livewallpaper.gradient;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.tortadex.base.BackgroundRenderer;
import com.tortadex.base.GLWallpaperService;

import javax.microedition.khronos.opengles.GL10;

/**
 * Live wallpaper of slowly turning colours: a 2 x 2 picture, stretched with linear filtering, gives
 * a gradient between its four corner colours, whose hues go round once a minute.
 */
public class GradientWallpaperService extends GLWallpaperService {

    @Override
    public GLSurfaceView.Renderer createRenderer() {
        return new GradientRenderer();
    }

    public static final class GradientRenderer extends BackgroundRenderer {
        public GradientRenderer() {
            super(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
            setCorners(0f);
        }

        /** Corner hues 40 degrees apart, starting at hue. */
        public void setCorners(float hue) {
            float[] hsv = {0f, 0.6f, 0.9f};
            for (int i = 0; i < 4; i++) {
                hsv[0] = (hue + 40f * i) % 360f;
                background.setPixel(i % 2, i / 2, Color.HSVToColor(hsv));
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            setCorners((System.currentTimeMillis() % 60000L) * 0.006f);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, background);
            super.onDrawFrame(gl);
        }

        @Override
        public void drawOver(GL10 gl, float aspect) {
        }
    }
}

package com.tortadex.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.TimeZone;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import graphics.QuadDrawer;

/**
 * GL10 renderer of the wallpapers that draw over a picture: the picture fills the screen, cropped to
 * its shape, and a subclass draws over it in a space where y runs from -1 (bottom) to 1 (top) and x
 * from -aspect to aspect.
 */
public abstract class BackgroundRenderer implements GLSurfaceView.Renderer {
    /** Null when there is no readable picture: then the screen is cleared to black. */
    public final Bitmap background;
    public final QuadDrawer quad = new QuadDrawer();
    public int textureId;
    public int width = 1;
    public int height = 1;

    public BackgroundRenderer(Bitmap background) {
        this.background = background;
    }

    /** The picture at path, or null when the path is empty or the file can't be decoded. */
    public static Bitmap decode(String path) {
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    /** Seconds since local midnight, for the clocks. */
    public static float secondsOfDay() {
        long now = System.currentTimeMillis();
        // The zone offset is added before taking the day's remainder, so the result is local time:
        // 13:30 local gives 48600.
        return ((now + TimeZone.getDefault().getOffset(now)) % 86400000L) / 1000f;
    }

    public static FloatBuffer floatBuffer(int floats) {
        // 4 bytes per float. GL reads client arrays from direct buffers in native byte order.
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // A new surface comes with a new context, so the texture is made again.
        textureId = 0;
        if (background != null) {
            int[] ids = new int[1];
            gl.glGenTextures(1, ids, 0);
            textureId = ids[0];
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            // GL ES 1 only promises power-of-two textures; the crop below works on the original
            // proportions.
            int w = Integer.highestOneBit(Math.min(background.getWidth() * 2 - 1, 2048));
            int h = Integer.highestOneBit(Math.min(background.getHeight() * 2 - 1, 2048));
            // The bitmap is used as it is only when both sides are already powers of two.
            Bitmap texture = w == background.getWidth() && h == background.getHeight()
                    ? background : Bitmap.createScaledBitmap(background, w, h, true);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, texture, 0);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        // At least 1, so the aspect below never divides by zero.
        this.width = Math.max(width, 1);
        this.height = Math.max(height, 1);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClearColor(0f, 0f, 0f, 1f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // Both matrices are reset every frame because glOrthof below multiplies onto the
        // projection and would otherwise compound.
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        float aspect = width / (float) height;
        // textureId stays 0 without a picture, and the cleared black screen shows through.
        if (textureId != 0) {
            // Centre crop: the picture keeps its proportions and covers the screen. Bitmap rows run
            // top down while t runs bottom up, hence the flip.
            float pictureAspect = background.getWidth() / (float) background.getHeight();
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glTranslatef(0.5f, 0.5f, 0f);
            // For a 0.5 screen aspect and a square picture, s is scaled by 0.5, so the middle half
            // of the picture's width is shown at full height.
            gl.glScalef(Math.min(1f, aspect / pictureAspect), -Math.min(1f, pictureAspect / aspect), 1f);
            gl.glTranslatef(-0.5f, -0.5f, 0f);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            gl.glColor4f(1f, 1f, 1f, 1f);
            quad.draw(gl);
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glOrthof(-aspect, aspect, -1f, 1f, -1f, 1f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        drawOver(gl, aspect);
    }

    /** Draws over the picture; the projection is set and no texture is bound. */
    public abstract void drawOver(GL10 gl, float aspect);

    /** Draws count points of vertices (x, y pairs) as mode in the current colour. */
    public static void drawVertices(GL10 gl, FloatBuffer vertices, int count, int mode) {
        // Rewinds so the pointer starts at the first vertex, wherever the buffer was last written
        // or read. The buffer must hold 2 × count floats.
        vertices.position(0);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glDrawArrays(mode, 0, count);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}

/*
 * Holds one shader program and one reusable quad. init builds the program, upload turns a bitmap
 * into a texture, and draw places that texture with a matrix rebuilt on every call. release frees
 * the program and its shaders, so all of these must run on the thread that owns the GL context.
 */
package jalraro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.welrovan.plauncher.R;

import java.nio.FloatBuffer;

import app.util.GlUtils;
import app.wallpaper.WallpaperUtils;

/**
 * Draws one texture on a quad with the particle shaders, in the units the effect layers share: x
 * from -aspect to aspect, y from -1 to 1, seen from z = 20 like the other layers.
 */
public final class TextureQuad {
    /**
     * Laid out for a triangle strip as top left, bottom left, top right, bottom right; draw
     * overwrites the corners with the quad's size.
     */
    private final float[] vertices = {-1f, 1f, 0f, -1f, -1f, 0f, 1f, 1f, 0f, 1f, -1f, 0f};
    private final FloatBuffer vertexBuffer = GlUtils.createFloatBuffer(vertices);
    /**
     * Texture row 0 is the bitmap's top row, so t = 0 at the top corners keeps the picture
     * upright.
     */
    private final FloatBuffer texCoordBuffer = GlUtils.createFloatBuffer(new float[]{0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f});
    private final float[] projection = new float[16];
    private final float[] view = new float[16];
    private final float[] mvp = new float[16];
    private final int[] shaderIds = new int[2];
    /**
     * A zero last entry tells the shader to skip the colour filter.
     */
    private final float[] noFilter = new float[16];
    private int program;
    private int mvpLocation;
    private int positionLocation;
    private int texCoordLocation;
    private int alphaLocation;
    private int filterLocation;

    /**
     * Builds the program; call it on the GL thread whenever the surface is (re)created.
     */
    public void init(Context context) {
        // Deleting any previous program first lets init be called again without keeping the old
        // program.
        release();
        program = GlUtils.createProgram(WallpaperUtils.readRawResource(context, R.raw.vertex_particle),
                WallpaperUtils.readRawResource(context, R.raw.fragment_particle), shaderIds);
        mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        filterLocation = GLES20.glGetUniformLocation(program, "uColorFilter");
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoords");
        alphaLocation = GLES20.glGetAttribLocation(program, "a_Alpha");
    }

    /**
     * Uploads a bitmap into texture (0 makes a new one) and returns the texture.
     */
    public static int upload(int texture, Bitmap bitmap) {
        if (texture == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            texture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // No mipmaps are built, so the minifying filter must not use them or the texture is
            // incomplete; clamping also lets sizes that aren't powers of two be sampled under
            // OpenGL ES 2.0.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        }
        // The texture stays bound afterwards. For an existing texture this replaces its image,
        // whatever the new size.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return texture;
    }

    /**
     * Draws texture centred at (x, y) with the given half width and height, turned by rotation
     * degrees.
     */
    public void draw(int texture, float aspect, float x, float y, float halfWidth, float halfHeight,
                     float rotation, float alpha) {
        vertices[0] = vertices[3] = -halfWidth;
        vertices[6] = vertices[9] = halfWidth;
        vertices[1] = vertices[7] = halfHeight;
        vertices[4] = vertices[10] = -halfHeight;
        // The buffer is rewound before the put and again after it, so the attribute pointer reads
        // from the first corner.
        vertexBuffer.position(0);
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
        // At the near plane, 1 away, the frustum spans ±aspect/20 by ±0.05. At the quad's plane,
        // 20 away from the eye at z = 20, that grows to ±aspect by ±1, which are the shared units.
        Matrix.frustumM(projection, 0, -aspect / 20f, aspect / 20f, -0.05f, 0.05f, 1f, 40f);
        Matrix.setLookAtM(view, 0, 0f, 0f, 20f, 0f, 0f, 0f, 0f, 1f, 0f);
        Matrix.translateM(view, 0, x, y, 0f);
        // The rotation comes after the translation in the matrix, so the quad turns about its own
        // centre, counter-clockwise for positive degrees.
        Matrix.rotateM(view, 0, rotation, 0f, 0f, 1f);
        Matrix.multiplyMM(mvp, 0, projection, 0, view, 0);
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Canvas bitmaps are premultiplied.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0);
        GLES20.glUniformMatrix4fv(filterLocation, 1, false, noFilter, 0);
        // The alpha array is never enabled, so this one value is used for every vertex.
        GLES20.glVertexAttrib1f(alphaLocation, alpha);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        // Blending is turned off again so that whatever draws next starts without it.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void release() {
        // Zeroing program makes a second call do nothing.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteShader(shaderIds[0]);
            GLES20.glDeleteShader(shaderIds[1]);
            program = 0;
        }
    }
}

/*
 * Previews a picture with parts of it flowing near points the user marked, using an OpenGL ES 2
 * renderer. refresh() runs on the UI thread, copies the picture and points from the
 * TextureCoordinateView, and queues them to the GL thread through queueEvent. On the next frame
 * the renderer uploads the picture once, advances config while playing is set, and passes the
 * points and config.progress to a fragment shader that shifts where each pixel samples the
 * texture.
 */
package com.tortadex.picmotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import particle.ParticleConfig;

/**
 * The picture-motion preview: draws the chosen picture and lets the parts around the marked points
 * flow while playing. The screen reads renderer.config for the progress bar.
 */
public class TestGLSurfaceView extends GLSurfaceView {
    /**
     * Public so the screen can read config and set playing. All drawing state lives in this one
     * renderer.
     */
    public final MotionRenderer renderer = new MotionRenderer();

    public TestGLSurfaceView(Context context) {
        this(context, null);
    }

    public TestGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before setRenderer, or the context would not be created for ES 2 and the
        // shaders below would not run.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    /** Takes the screen's current picture and points (normalised 0..1) on the GL thread. */
    public void refresh() {
        // Looked up from the root view, so the source has to be in the same window. If it is
        // missing, an empty point list and a null bitmap are passed.
        final TextureCoordinateView source = getRootView().findViewById(com.welrovan.plauncher.R.id.texture_coordinate_view);
        final Bitmap bitmap = source != null ? source.bitmap : null;
        // The points are copied so later edits on the UI thread do not touch the list the GL
        // thread reads.
        final List<PointF> points = source != null ? new ArrayList<>(source.points) : new ArrayList<>();
        queueEvent(() -> renderer.set(bitmap, points));
    }

    /** Draws the picture on a full-screen quad; texels near a marked point move down and fade back. */
    public static class MotionRenderer implements Renderer {
        // At most this many points are passed to the shader.
        private static final int MAX_POINTS = 8;
        /**
         * Maps clip space to texture coordinates with y flipped. aPos (-1, 1) gives uv (0, 0) and
         * (1, -1) gives (1, 1), so the picture appears upright.
         */
        private static final String VERTEX = "attribute vec2 aPos; varying vec2 vUv;"
                + "void main(){ vUv = vec2((aPos.x + 1.0) * 0.5, (1.0 - aPos.y) * 0.5); gl_Position = vec4(aPos, 0.0, 1.0); }";
        /**
         * A point affects pixels within a distance of 0.2, with weight 1 − 5d. At d = 0.1 and
         * progress 1, uv.y drops by 0.05 × 0.5 = 0.025. Points from index uCount on are never
         * read.
         */
        private static final String FRAGMENT = "precision mediump float; varying vec2 vUv; uniform sampler2D uTex;"
                + "uniform vec2 uPoints[8]; uniform int uCount; uniform float uProgress;"
                + "void main(){ vec2 uv = vUv; for (int i = 0; i < 8; i++) { if (i >= uCount) break;"
                + " float d = distance(uv, uPoints[i]); uv.y -= 0.05 * uProgress * max(0.0, 1.0 - d * 5.0); }"
                + " gl_FragColor = texture2D(uTex, uv); }";

        public final ParticleConfig config = new ParticleConfig();
        public boolean playing;

        /**
         * Four vertices of two floats each, 32 bytes in native order. The corner order (-1,-1),
         * (1,-1), (-1,1), (1,1) forms two triangles in a strip.
         */
        private final FloatBuffer quad = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});
        /**
         * pendingBitmap is uploaded once and then cleared. lastBitmap is kept so a recreated
         * surface can upload it again.
         */
        private Bitmap pendingBitmap;
        private Bitmap lastBitmap;
        private final float[] points = new float[MAX_POINTS * 2];
        private int count;
        private int program;
        private int texture;

        void set(Bitmap bitmap, List<PointF> marked) {
            pendingBitmap = bitmap;
            lastBitmap = bitmap;
            // At most MAX_POINTS points are kept, and the rest are ignored. Older values in higher
            // slots are not cleared, since uCount stops the shader before them.
            count = Math.min(MAX_POINTS, marked.size());
            for (int i = 0; i < count; i++) {
                points[i * 2] = marked.get(i).x;
                points[i * 2 + 1] = marked.get(i).y;
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glLinkProgram(program);
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            texture = ids[0];
            // A new surface comes with a new GL context that has lost its texture, so the last
            // picture is queued for upload again on the next frame.
            pendingBitmap = lastBitmap;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // The texture is uploaded only after set or onSurfaceCreated, not on every frame.
            if (pendingBitmap != null) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, pendingBitmap, 0);
                pendingBitmap = null;
            }
            if (playing) {
                config.advance();
            }
            GLES20.glUseProgram(program);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // All eight slots are sent every frame, and uCount tells the shader how many of them
            // are in use.
            GLES20.glUniform2fv(GLES20.glGetUniformLocation(program, "uPoints"), MAX_POINTS, points, 0);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uCount"), count);
            // The flow only starts once progress passes 0.2. At progress 0.5 the shader receives
            // 0.3, so the largest shift is 0.05 × 0.3 = 0.015.
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uProgress"), Math.max(0f, config.progress - 0.2f));
            int pos = GLES20.glGetAttribLocation(program, "aPos");
            // The buffer position is reset every frame, because the attribute pointer reads from
            // the buffer's current position.
            quad.position(0);
            GLES20.glEnableVertexAttribArray(pos);
            GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, quad);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }

        private static int compile(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }
    }
}

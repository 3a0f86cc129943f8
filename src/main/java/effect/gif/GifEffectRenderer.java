/*
 * Plays an animated image as a textured quad with OpenGL ES 2.0 on an effect handle view. The
 * first draw with a GifItem selected loads every frame into a texture and records each frame's
 * cumulative end time in frameTimes. Frames come from a GIF (content URI, asset or file, decoded
 * in loadFrames) or from an image list (app resources or files in a folder). Each later draw picks
 * the frame for the time elapsed since startTime, builds the quad and MVP matrix from the item's
 * scale, position and rotation, and draws it. onStart must run first to link the program and look
 * up its locations.
 */
package effect.gif;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.tortadex.gif.GifItem;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

import app.util.Camera2;
import app.util.CollectionUtils;
import app.util.GlUtils;
import app.wallpaper.WallpaperUtils;

import jalraro.view.EffectHandleView;

public final class GifEffectRenderer extends EffectHandleView {
    /**
     * Vertex and fragment shader ids filled by GlUtils.createProgram, kept so releaseGlResources
     * can delete them.
     */
    public final int[] shaderIds = new int[2];
    public final float[] projectionMatrix2 = new float[16];
    public final float[] viewMatrix2 = new float[16];
    public final float[] mvpMatrix2 = new float[16];
    // Cumulative end time of each frame, in milliseconds.
    public final ArrayList frameTimes = new ArrayList();
    /**
     * Four x,y,z corners drawn as a strip; draw overwrites the x and y values each frame to size
     * the quad.
     */
    public final float[] vertexCoords = new float[]{-1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, -1.0F, 0.0F};
    public final float[] texCoords = new float[]{0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F};
    /**
     * A 4x4 identity, so the color filter uniform leaves texture colors unchanged.
     */
    public final float[] colorFilterMatrix = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
    public final Camera2 eyePosition = new Camera2();
    public final FloatBuffer texCoordBuffer2 = GlUtils.createFloatBuffer(this.texCoords);
    public final FloatBuffer vertexBuffer2 = GlUtils.createFloatBuffer(this.vertexCoords);
    /**
     * Texture names, one per frame, indexed the same as frameTimes, frameWidths and frameHeights;
     * null means nothing is loaded and draw skips rendering.
     */
    public int[] frameTextures;
    public int[] frameWidths;
    public int[] frameHeights;
    /**
     * Loop length in milliseconds; draw recomputes it on every frame, so this default and the
     * value set in loadFrames do not last.
     */
    public int totalDuration = 1000;
    public int programId;
    public int aPositionLocation;
    public int aTexCoordsLocation;
    public int aAlphaLocation;
    public int uMvpMatrixLocation;
    public int uColorFilterLocation;
    /**
     * Wall-clock time the current loop began; 0 means no loop has started yet.
     */
    public long startTime = 0L;
    /**
     * Stays true until a load succeeds, so a failed load is retried on the next draw.
     */
    public boolean needsLoad = true;
    /**
     * Countdown before playback starts, taken from the item's startDelay and reduced each draw by
     * deltaTime scaled by 1000.
     */
    public long delayRemaining = 0L;

    public GifEffectRenderer(Context context) {
        super(context);
    }

    /**
     * Uploads every frame of the GIF as a texture and builds cumulative end times; on any
     * exception frameTextures becomes null and the drawable is not recycled.
     */
    public final void loadFrames(GifDrawable gifDrawable) {
        ArrayList frameTimes = this.frameTimes;
        frameTimes.clear();

        try {
            int frameCount = gifDrawable.getNumberOfFrames();
            this.frameTextures = new int[frameCount];
            this.frameWidths = new int[frameCount];
            this.frameHeights = new int[frameCount];
            this.totalDuration = gifDrawable.getDuration();

            for (int i = 0; i < frameCount; ++i) {
                // Each entry adds the frame's own duration to the previous end: durations 100, 50,
                // 200 give 100, 150, 350.
                int previousFrameTime = i != 0 ? (int) frameTimes.get(i - 1) : 0;
                int duration = gifDrawable.getFrameDuration(i);
                frameTimes.add(previousFrameTime + duration);
                Bitmap frameBitmap = gifDrawable.seekToFrameAndGet(i);
                int[] size = new int[2];
                this.frameTextures[i] = CollectionUtils.loadTexture(frameBitmap, size);
                this.frameWidths[i] = size[0];
                this.frameHeights[i] = size[1];
            }

            // Reached only after all frames were uploaded.
            gifDrawable.recycle();
        } catch (Exception e) {
            frameTextures = null;
        }
    }

    @Override
    public final void draw() {
        GifItem item;

        // Loading happens here, inside draw, so it runs on the thread that owns the GL context,
        // which texture uploads need.
        if (this.needsLoad && selectedItem != null && selectedItem instanceof GifItem) {
            item = (GifItem) selectedItem;
            // The start delay is armed only when a load is attempted, so it applies once per load,
            // not per loop.
            if (item.delayEnabled) {
                this.delayRemaining = item.startDelay;
            }

            ArrayList frameTimes = this.frameTimes;
            frameTimes.clear();
            if (item.uri != null) {
                try {
                    // Content URI source, read through the ContentResolver.
                    FileDescriptor descriptor =
                            context.getContentResolver().openFileDescriptor(item.uri, "r").getFileDescriptor();
                    this.loadFrames(new GifDrawable(descriptor));
                } catch (Exception e) {
                    e.printStackTrace();
                    this.frameTextures = null;
                }
            } else if (item.isBuiltIn) {
                if (item.isGifFile) {
                    String fileName = item.fileName;

                    try {
                        AssetFileDescriptor afd = context.getAssets().openFd(fileName);
                        this.loadFrames(new GifDrawable(afd));
                    } catch (Exception e) {
                        this.frameTextures = null;
                    }
                } else {
                    // Built-in frame sequences require frameTimes to be at least as long as
                    // frameResIds.
                    int[] durations = item.frameTimes;
                    ArrayList bitmaps = new ArrayList();
                    int[] resIds = item.frameResIds;
                    int count = resIds.length;
                    this.frameTextures = new int[count];
                    this.frameWidths = new int[count];
                    this.frameHeights = new int[count];

                    for (int i = 0; i < count; ++i) {
                        int previousDuration = i != 0 ? (int) frameTimes.get(i - 1) : 0;
                        final int currentDuration = previousDuration + durations[i];
                        frameTimes.add(currentDuration);

                        Bitmap bitmap;
                        try {
                            // Decoded resources are copied to a mutable ARGB_8888 bitmap before
                            // upload; a decode failure clears frameTextures and stops the loop, so
                            // the load is retried.
                            bitmap = BitmapFactory.decodeResource(context.getResources(), resIds[i])
                                    .copy(Bitmap.Config.ARGB_8888, true);
                        } catch (Exception e) {
                            this.frameTextures = null;
                            break;
                        }

                        int[] size = new int[2];
                        this.frameTextures[i] = CollectionUtils.loadTexture(bitmap, size);
                        this.frameWidths[i] = size[0];
                        this.frameHeights[i] = size[1];
                        bitmaps.add(bitmap);
                    }

                }
            } else if (item.isGifFile) {
                String fileName = selectedItem.rootDir + File.separator + item.fileName;

                try {
                    this.loadFrames(new GifDrawable(fileName));
                } catch (Exception e) {
                    this.frameTextures = null;
                }
            } else {
                // Here fileName names a directory of frame images inside rootDir.
                String[] fileNames = item.resourcePaths;
                int[] durations = item.frameTimes;
                frameTimes.clear();
                // Arrays are sized by resourcePaths, so durations must have at least as many
                // entries.
                this.frameTextures = new int[fileNames.length];
                this.frameWidths = new int[fileNames.length];
                this.frameHeights = new int[fileNames.length];
                int length = fileNames.length;

                for (int i = 0; i < length; ++i) {
                    int previousDuration = i != 0 ? (int) frameTimes.get(i - 1) : 0;
                    int currentDuration = previousDuration + durations[i];
                    frameTimes.add(currentDuration);

                    Bitmap bitmap;
                    try {
                        // Path is rootDir, then the item's fileName folder, then the frame's file
                        // name.
                        bitmap = BitmapFactory.decodeFile(selectedItem.rootDir + File.separator +
                                        ((GifItem) selectedItem).fileName + File.separator + fileNames[i])
                                .copy(Bitmap.Config.ARGB_8888, true);
                    } catch (Exception e) {
                        this.frameTextures = null;
                        break;
                    }

                    int[] size = new int[2];
                    this.frameTextures[i] = CollectionUtils.loadTexture(bitmap, size);
                    this.frameWidths[i] = size[0];
                    this.frameHeights[i] = size[1];
                }

            }

            // Only a successful load clears needsLoad; the handle takes its size from the first
            // frame.
            if (this.frameTextures != null) {
                this.needsLoad = false;
                this.handleWidthPx = this.frameWidths[0];
                this.handleHeightPx = this.frameHeights[0];
            }
        }

        if (this.frameTextures != null) {
            // The steps below run only when textures exist; blending is set up before the delay
            // check.
            updateRect();
            GLES20.glUseProgram(this.programId);
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(1, 771);
            GLES20.glActiveTexture(33984);
            GLES20.glEnableVertexAttribArray(this.aPositionLocation);
            GLES20.glEnableVertexAttribArray(this.aTexCoordsLocation);
            long currentTime = System.currentTimeMillis();
            if (selectedItem instanceof GifItem) {
                ArrayList frameTimes = this.frameTimes;
                // totalDuration is rebuilt from frameTimes on every draw, and loopDelay is added
                // on top, so with a delay the final frame stays on screen for that extra time
                // before the loop restarts.
                this.totalDuration = (int) androidx.constraintlayout.core.motion.utils.a_2.k(1, frameTimes);
                item = (GifItem) selectedItem;
                if (item.delayEnabled) {
                    this.totalDuration += item.loopDelay;
                }
            }

            long delayRemaining = this.delayRemaining;
            // Example: 500 remaining with deltaTime 0.016 leaves 484; while it stays above 0, draw
            // returns without drawing a frame.
            if (delayRemaining > 0L && deltaTime > 0.0F) {
                this.delayRemaining = (long) ((float) delayRemaining - 1000.0F * deltaTime);
            }

            if (this.delayRemaining > 0L) {
                return;
            }

            long startTime = this.startTime;
            // Starts a new loop on the first draw or once a full loop has passed: with
            // totalDuration 350 and startTime 1000, a draw at 1360 resets startTime to 1360, so
            // frameTime becomes 0.
            if (startTime == 0L || currentTime > startTime + (long) this.totalDuration) {
                this.startTime = currentTime;
            }

            int frameTime = (int) (currentTime - this.startTime);
            // Defaults to the last frame, which covers elapsed times between the last frame's end
            // and totalDuration, the loop delay.
            int lastFrameIndex = frameTimes.size() - 1;
            if (frameTime <= this.totalDuration) {
                for (int i = 0; i < frameTimes.size(); ++i) {
                    // Picks the first frame i whose end is after the elapsed time; with
                    // ends 100, 150, 350, a time of 120 gives frame 1 and a time of 50 gives
                    // frame 0.
                    boolean inRange = frameTime < (int) frameTimes.get(i);
                    if (inRange) {
                        lastFrameIndex = i;
                        break;
                    }
                }
            }

            if (this.frameTextures != null && lastFrameIndex < this.frameTextures.length) {
                if (selectedItem != null) {
                    float scale = selectedItem.scale;
                    // Quad half-width in clip units comes from the handle's pixel width over the
                    // view width times aspectRatio; 200 px in a 1000 px view with ratio 0.5 gives
                    // 0.1, and scale 2 makes x run from -0.2 to 0.2.
                    float scaleW = (float) this.handleWidthPx / this.viewWidth * this.aspectRatio;
                    float scaleH = (float) this.handleHeightPx / this.viewHeight;
                    float scaleNegW = -scale * scaleW;
                    float scaleNegH = -scale * scaleH;
                    float scalePosW = scale * scaleW;
                    float scalePosH = scale * scaleH;
                    // Corners in strip order: top-left, bottom-left, top-right, bottom-right.
                    this.vertexCoords[0] = scaleNegW;
                    this.vertexCoords[1] = scalePosH;
                    this.vertexCoords[3] = scaleNegW;
                    this.vertexCoords[4] = scaleNegH;
                    this.vertexCoords[6] = scalePosW;
                    this.vertexCoords[7] = scalePosH;
                    this.vertexCoords[9] = scalePosW;
                    this.vertexCoords[10] = scaleNegH;

                    // The buffer is rewound before the put to overwrite from the start and again
                    // after, so GL reads from index 0.
                    FloatBuffer vertexBuffer2 = this.vertexBuffer2;
                    ((Buffer) vertexBuffer2).position(0);
                    vertexBuffer2.put(this.vertexCoords);
                    ((Buffer) vertexBuffer2).position(0);
                    // Texture coordinates are reset to the full image, with v = 0 at the top
                    // corners.
                    this.texCoords[0] = 0.0F;
                    this.texCoords[1] = 0.0F;
                    this.texCoords[2] = 0.0F;
                    this.texCoords[3] = 1.0F;
                    this.texCoords[4] = 1.0F;
                    this.texCoords[5] = 0.0F;
                    this.texCoords[6] = 1.0F;
                    this.texCoords[7] = 1.0F;

                    FloatBuffer texCoordBuffer2 = this.texCoordBuffer2;
                    ((Buffer) texCoordBuffer2).position(0);
                    texCoordBuffer2.put(this.texCoords);
                    ((Buffer) texCoordBuffer2).position(0);
                }

                if (selectedItem != null) {
                    float[] viewMatrix = this.viewMatrix2;
                    // The identity matrix is only the input to applyMotion; setLookAtM below
                    // overwrites the same array.
                    Matrix.setIdentityM(viewMatrix, 0);

                    float ratio = this.aspectRatio;
                    // Near plane at 1 and far at 40, with the eye 20 units back looking toward z =
                    // 0.
                    Matrix.frustumM(
                            this.projectionMatrix2, 0, -ratio / 20.0F, ratio / 20.0F, -0.05F, 0.05F, 1.0F, 40.0F
                    );

                    Camera2 eyePosition = this.eyePosition;
                    eyePosition.set(0.0F, 0.0F, 20.0F);
                    this.applyMotion(viewMatrix, eyePosition);

                    Matrix.setLookAtM(
                            this.viewMatrix2, 0,
                            eyePosition.x, eyePosition.y, eyePosition.z,
                            eyePosition.x, eyePosition.y, 0.0F,
                            0.0F, 1.0F, 0.0F
                    );

                    // Translate then rotate post-multiply, so each vertex is rotated about the
                    // quad's own center before being moved to centerX, centerY.
                    Matrix.translateM(viewMatrix, 0, selectedItem.centerX, selectedItem.centerY, selectedItem.translateZ);
                    Matrix.rotateM(this.viewMatrix2, 0, selectedItem.rotation, 0.0F, 0.0F, 1.0F);
                    Matrix.multiplyMM(this.mvpMatrix2, 0, this.projectionMatrix2, 0, this.viewMatrix2, 0);
                }

                // Binds the chosen frame's texture, then feeds the MVP matrix, a constant alpha of
                // 1, the color filter and both vertex buffers.
                GLES20.glBindTexture(3553, this.frameTextures[lastFrameIndex]);
                GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, this.mvpMatrix2, 0);
                GLES20.glVertexAttrib1f(this.aAlphaLocation, 1.0F);
                GLES20.glUniformMatrix4fv(this.uColorFilterLocation, 1, false, this.colorFilterMatrix, 0);
                GLES20.glVertexAttribPointer(this.aPositionLocation, 3, 5126, false, 0, this.vertexBuffer2);
                GLES20.glVertexAttribPointer(this.aTexCoordsLocation, 2, 5126, false, 0, this.texCoordBuffer2);
                // Draws all four corners: 12 coordinates divided by 3 per vertex.
                GLES20.glDrawArrays(5, 0, this.vertexCoords.length / 3);
            }

            GLES20.glDisableVertexAttribArray(this.aPositionLocation);
            GLES20.glDisableVertexAttribArray(this.aTexCoordsLocation);
            GLES20.glDisable(3042);
            super.draw();
        }
    }

    @Override
    public final void onStart() {
        // Clears any earlier program and textures first, so restarting does not leak them and
        // frames reload on the next draw.
        this.releaseGlResources();
        String vertexShader = WallpaperUtils.readRawResource(this.context, com.welrovan.plauncher.R.raw.vertex_particle);
        String fragmentShader = WallpaperUtils.readRawResource(this.context, com.welrovan.plauncher.R.raw.fragment_particle);
        this.programId = GlUtils.createProgram(vertexShader, fragmentShader, this.shaderIds);
        // The names looked up here must match those in the raw shader sources.
        this.uMvpMatrixLocation = GLES20.glGetUniformLocation(this.programId, "uMVPMatrix");
        this.aPositionLocation = GLES20.glGetAttribLocation(this.programId, "a_Position");
        this.aTexCoordsLocation = GLES20.glGetAttribLocation(this.programId, "a_TexCoords");
        this.aAlphaLocation = GLES20.glGetAttribLocation(this.programId, "a_Alpha");
        this.uColorFilterLocation = GLES20.glGetUniformLocation(this.programId, "uColorFilter");
    }

    @Override
    public final void onDestroy() {
        this.releaseGlResources();
    }

    /**
     * Also used before relinking in onStart; frame textures are deleted only when the array
     * is non-empty, and deleting them sets needsLoad so that they reload.
     */
    public final void releaseGlResources() {
        // Unbinds the program before deleting it and its shaders.
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(this.shaderIds[0]);
        GLES20.glDeleteShader(this.shaderIds[1]);
        GLES20.glDeleteProgram(this.programId);
        if (this.frameTextures != null) {
            if (this.frameTextures.length > 0) {
                GLES20.glDeleteTextures(this.frameTextures.length, this.frameTextures, 0);
                this.frameTextures = null;
                this.needsLoad = true;
            }

        }
    }
}

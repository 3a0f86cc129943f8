/*
 * Spawns sprite particles where the screen is touched and animates them each frame, drawing either
 * with Canvas bitmap calls or with OpenGL ES 2.0 textured quads. setItem picks a style number,
 * sets that style's lifetime and speed ranges, and decodes the bitmaps. onTouch calls
 * spawnParticle and adds the result to the shared particles list, and both draw methods age, move
 * and remove those particles. The OpenGL path needs onStart to build the program and look up its
 * handles, and onSizeChanged to set the view size and aspect ratio, before draw() renders; draw()
 * uploads the bitmaps as textures on its first call while texturesDirty is set. A normalized 5x5
 * Gaussian kernel built in the constructor is passed to the shader when an item's depth falls in
 * the blur range.
 */
package app.particles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.tortadex.JalraRoItem;
import com.tortadex.finger.FingerItem;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import particle.RotatingParticle;
import particle.ShrinkParticle;
import particle.TextureItem;
import particle.Particle;

import app.util.Camera2;
import app.util.GlUtils;
import app.util.CollectionUtils;
import app.wallpaper.WallpaperUtils;

import jalraro.view.EffectBase;

/**
 * Particle effect
 */
public final class ParticleEffect2 extends EffectBase {

    // General variables.
    public int type = 1;
    /**
     * Number of spawn attempts per move or up event; setItem sets it for each style.
     */
    public int spawnCount = 1;
    // Particle lifetime in milliseconds.
    public int lifetime = 1000;
    /**
     * Speed ranges are in pixels per frame, because both draw methods add the velocity to the
     * position once per call. spawnParticle draws each speed uniformly from [min, max), so min
     * must stay below max or its retry loop never ends.
     */
    public int maxSpeedY = 10;
    public int minSpeedY = 5;
    public int maxSpeedX = 5;
    public int minSpeedX = 3;
    /**
     * Position and time of the last spawn, which onTouch uses to throttle spawning during a drag.
     */
    public float lastX;
    public float lastY;
    public long lastTime;
    // Texture items, one per bitmap.
    public final ArrayList textureItems = new ArrayList<>();
    /**
     * Parallel per-bitmap arrays filled by draw() when it uploads textures; index i matches
     * bitmaps[i] and entry i of textureItems.
     */
    public int[] textureIds;
    public int[] textureWidths;
    public int[] textureHeights;
    public Bitmap[] bitmaps;
    /**
     * Set by setItem; draw() uploads textures only while this is non-null.
     */
    public FingerItem fingerItem;
    /**
     * Reused for every particle on each Canvas frame instead of being allocated per draw.
     */
    public final Paint paint;
    public final RectF rect;
    public final Random random;
    public Context context;
    /**
     * Receives the two shader ids from GlUtils.createProgram in onStart.
     */
    public final int[] shaderIds = new int[2];
    /**
     * cameraOffset eases toward zero on each GL frame by the damping factor, and targetOffset is
     * reset to zero on each frame.
     */
    public final float[] cameraOffset = new float[2];
    public final float[] targetOffset = new float[2];
    /**
     * Set by onSizeChanged; the GL path divides particle pixel coordinates by half of these to get
     * normalized coordinates.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * vertices holds four xyz corners of a quad drawn as a triangle strip, and texCoords holds
     * four uv pairs; both are rewritten for each particle and copied into the matching buffers.
     */
    public final float[] vertices;
    public final float[] texCoords;
    /**
     * Scratch matrices that are recomputed for every particle in draw().
     */
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    /**
     * Shader locations looked up in onStart; they are valid only for the current program.
     */
    public int mvpMatrixHandle;
    public int positionHandle;
    public int texCoordsHandle;
    public int program;
    public int alphaHandle;
    /**
     * Width divided by height, from onSizeChanged; it scales x so that quads keep their shape on a
     * non-square view.
     */
    public float aspectRatio;

    /**
     * Live particles.
     */
    public ArrayList<FingerParticle> particles;

    /* ------ OpenGL ------ */

    public final FloatBuffer texCoordBuffer;
    /**
     * Native float buffers that receive copies of texCoords and vertices and are handed to
     * glVertexAttribPointer.
     */
    public final FloatBuffer vertexBuffer;
    /**
     * Uniform locations that feed the blur settings to the fragment shader.
     */
    public int widthOffsetHandle;
    public int heightOffsetHandle;
    public int gaussianWeightsHandle;
    public int blurRadiusHandle;
    /**
     * Sent to the shader when blur applies; 0 is sent otherwise.
     */
    public final int blurRadius = 2;
    /**
     * 25 weights for a 5x5 kernel.
     */
    public final int kernelSize;
    public final FloatBuffer gaussianWeightBuffer;
    /**
     * Gaussian blur sigma.
     */
    public double sigma = 10;

    /**
     * Setting texturesDirty to true makes the next draw() delete the old textures and upload the
     * bitmaps. texturesReady stays false until an upload happens, and draw() renders nothing until
     * then.
     */
    public boolean texturesDirty = true;
    public boolean texturesReady = false;

    /**
     * Camera matrix helper.
     */
    public final Camera2 camera = new Camera2();

    /**
     * Builds the quad and texture-coordinate buffers and the normalized blur kernel; no particles
     * exist until onTouch spawns them.
     */
    public ParticleEffect2(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        rect = new RectF();
        random = new Random();
        particles = new ArrayList<>();

        // OpenGL buffers
        texCoords = new float[]{
                0, 0, 0, 1, 1, 0, 1, 1,
        };

        // The pairs (0,0), (0,1), (1,0) and (1,1) line up with the vertices below: top-left,
        // bottom-left, top-right and bottom-right.
        texCoordBuffer = GlUtils.createFloatBuffer(texCoords);

        // Element of the square rendering.
        vertices = new float[]{
                -1.0f, 1.0f, 0.0f,
                -1.0f, -1.0f, 0.0f,
                1.0f, 1.0f, 0.0f,
                1.0f, -1.0f, 0.0f
        };
        // The unit quad spans -1..1; draw() overwrites the x and y of each corner with the
        // particle size before drawing and keeps z at 0.
        vertexBuffer = GlUtils.createFloatBuffer(vertices);

        // A GAUSSIAN_CACHE_LEVEL of 2 gives a side of 2*2+1 = 5, so kernelSize is 25, which
        // matches the BLUR_RADIUS loops running from -2 to 2 on both axes.
        final int GAUSSIAN_CACHE_LEVEL = 2;
        // Number of weights in the Gaussian kernel.
        kernelSize = (GAUSSIAN_CACHE_LEVEL * 2 + 1) * (GAUSSIAN_CACHE_LEVEL * 2 + 1);
        // Radius of blur around pixel.
        final int BLUR_RADIUS = 2;
        // Fallback when sigma is zero: (2*2*0.5 - 1)*0.3 + 0.8 = 1.1. With the default of 10 this
        // branch is not taken.
        if (sigma == 0) sigma = (GAUSSIAN_CACHE_LEVEL * 2 * 0.5f - 1) * 0.3f + 0.8f;
        final float[] weights = new float[kernelSize];
        int index = 0;
        float sum = 0f;
        for (int r = -BLUR_RADIUS; r <= BLUR_RADIUS; r++) {
            for (int c = -BLUR_RADIUS; c <= BLUR_RADIUS; c++) {
                // The weight is exp(-(c²+r²)/(2σ²)) times a constant factor that cancels in the
                // normalization below. With σ=10 the centre gets exp(0)=1 and a corner (2,2) gets
                // exp(-8/200)≈0.961, so the kernel is nearly flat.
                final float weight = (float) (Math.exp(-(c * c + r * r) / (2 * Math.pow(sigma, 2))) * (Math.PI / 2 * Math.pow(sigma, 2)));
                weights[index] = weight;
                sum += weight;
                index++;
            }
        }
        // Dividing by the sum makes the weights add up to 1, so blurring keeps the overall
        // brightness.
        for (index = 0; index < kernelSize; index++) {
            weights[index] /= sum;
        }
        // GL reads a direct buffer in native byte order at 4 bytes per float, so 25 weights take
        // 100 bytes. The position is reset to 0 after put so that glUniform1fv reads from the
        // first weight.
        gaussianWeightBuffer = ByteBuffer.allocateDirect(4 * kernelSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
        gaussianWeightBuffer.put(weights);
        ((Buffer) gaussianWeightBuffer).position(0);
    }

    /**
     * Draw rotated bitmap.
     */
    public static void drawRotatedBitmap(Canvas canvas, Paint paint, Bitmap bitmap,
                                         float rotation, float posX, float posY) {
        // Moves the bitmap centre to the origin, rotates by rotation degrees about it, then moves
        // the centre to (posX, posY). A 100x60 bitmap at (200,300) is translated by (-50,-30),
        // rotated, then translated by (200,300), so its centre lands on (200,300) at any angle.
        // postScale(1,1) keeps the size.
        Matrix matrix = new Matrix();
        final float bitmapWidth = (bitmap.getWidth() * 1f) / 2;
        final float bitmapHeight = (bitmap.getHeight() * 1f) / 2;
        matrix.postScale(1, 1);
        matrix.postTranslate(-bitmapWidth, -bitmapHeight);
        matrix.postRotate(rotation);
        matrix.postTranslate(posX, posY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Nothing is drawn without bitmaps or particles; particles must be non-null, so this must
        // not run after onDestroy.
        if (bitmaps == null || bitmaps.length <= 0 || particles.size() <= 0) return;
        // Iterating over a copy lets particles.remove run inside the loop without a
        // ConcurrentModificationException.
        for (final FingerParticle particle : new ArrayList<>(particles)) {
            // startTime is set on the first frame that draws the particle, so age counts from then
            // and not from the spawn.
            if (particle.startTime == 0) particle.startTime = System.currentTimeMillis();
            particle.age = (int) (System.currentTimeMillis() - particle.startTime);
            // A particle is removed once its age reaches its lifetime, or when its bitmapIndex
            // lies past the current bitmaps array, which can happen after setItem loads fewer
            // bitmaps.
            if (particle.age < particle.lifetime && particle.bitmapIndex < bitmaps.length) {
                final int p = particles.indexOf(particle);
                // The rect is centred on the particle at the bitmap's own size; a 64x64 bitmap at
                // (100,200) gives left 68, top 168, right 132, bottom 232.
                rect.left = particle.x - bitmaps[particle.bitmapIndex].getWidth() / 2f;
                rect.top = particle.y - bitmaps[particle.bitmapIndex].getHeight() / 2f;
                rect.right = rect.left + bitmaps[particle.bitmapIndex].getWidth();
                rect.bottom = rect.top + bitmaps[particle.bitmapIndex].getHeight();
                // Style 4 is opaque, spins one full turn over its progress, and gains 2 in
                // velocityY on each frame, which pulls it downward on screen. A start of -25
                // reaches -5 after 10 frames and +1 after 13, when it starts falling.
                if (type == 4) {
                    paint.setAlpha(255);
                    final float degree = 360f * particle.progress();
                    particle.velocityY += 2;
                    drawRotatedBitmap(canvas, paint, bitmaps[particle.bitmapIndex], degree, particle.x, particle.y);
                } else if (type == 5 || type == 7 || type == 8) {
                    // Styles 5, 7 and 8 spin like style 4 but fade with an alpha of (1 -
                    // progress)*255; a progress of 0.5 gives 127.
                    paint.setAlpha((int) ((1f - particle.progress()) * 255));
                    final float degree = 360f * particle.progress();
                    drawRotatedBitmap(canvas, paint, bitmaps[particle.bitmapIndex], degree, particle.x, particle.y);
                } else {
                    // All other styles fade the same way without rotating and are drawn scaled
                    // into rect.
                    paint.setAlpha((int) ((1f - particle.progress()) * 255));
                    canvas.drawBitmap(bitmaps[particle.bitmapIndex], null, rect, paint);
                }
                // Movement is a fixed step per frame, so on-screen speed depends on the frame
                // rate.
                particle.x += particle.velocityX;
                particle.y += particle.velocityY;
                // Writes the particle back at the index found earlier; the bounds check covers
                // indexOf returning -1.
                if (p < particles.size() && p >= 0) particles.set(p, particle);
            } else particles.remove(particle);
        }
    }

    /**
     * Uploads textures when needed, then renders each live particle as a textured quad. It also
     * ages, moves and removes particles by the same rules as the Canvas draw, so calling both draw
     * methods in one frame moves the particles twice.
     */
    @Override
    public final void draw() {
        // GL calls need a current GL context on the calling thread, so the upload happens here
        // rather than in setItem.
        if (texturesDirty) {
            if (textureIds != null && textureIds.length > 0) {
                // Frees the previously uploaded textures before new ones are created.
                GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
                textureIds = null;
            }
            // Upload the bitmaps as textures.
            if (fingerItem != null && bitmaps != null) {
                textureItems.clear();
                textureIds = new int[bitmaps.length];
                textureWidths = new int[bitmaps.length];
                textureHeights = new int[bitmaps.length];
                int[] sizes = new int[2];
                for (int i = 0; i < bitmaps.length; i++) {
                    // loadTexture returns the id and fills sizes, which is copied out before the
                    // next bitmap reuses the array.
                    textureIds[i] = CollectionUtils.loadTexture(bitmaps[i], sizes);
                    textureWidths[i] = sizes[0];
                    textureHeights[i] = sizes[1];
                    // Each TextureItem holds a single frame for one bitmap; particles look up
                    // their item by bitmapIndex.
                    textureItems.add(new TextureItem(
                            new int[]{textureIds[i]},
                            new int[]{textureWidths[i]},
                            new int[]{textureHeights[i]}));
                }
                texturesReady = true;
            }
            // The flag is cleared even when nothing was uploaded because fingerItem or bitmaps was
            // null, so no retry happens until it is set again.
            texturesDirty = false;
        }
        if (!texturesReady) return;
        GLES20.glUseProgram(program);
        // Enable alpha blending.
        GLES20.glEnable(GLES20.GL_BLEND);
        // The source colour is added unscaled, and the destination is scaled by one minus the
        // source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordsHandle);
        targetOffset[0] = 0.0f;
        targetOffset[1] = 0.0f;
        // Each frame keeps (1 - damping) of the offset, so with a damping of 0.1 an offset of 10
        // becomes 9, then 8.1.
        cameraOffset[0] = (cameraOffset[0] * (1.0f - damping) + (0.0f * damping));
        cameraOffset[1] = (cameraOffset[1] * (1.0f - damping) + (0.0f * damping));
        // Draw.
        if (bitmaps != null && bitmaps.length > 0 && particles.size() > 0) {
            for (final FingerParticle particle : new ArrayList<>(particles)) {
                if (particle.startTime == 0) particle.startTime = System.currentTimeMillis();
                particle.age = (int) (System.currentTimeMillis() - particle.startTime);
                if (particle.age < particle.lifetime && particle.bitmapIndex < bitmaps.length) {
                    final int p = particles.indexOf(particle);
                    rect.left = particle.x - bitmaps[particle.bitmapIndex].getWidth() / 2f;
                    rect.top = particle.y - bitmaps[particle.bitmapIndex].getHeight() / 2f;
                    rect.right = rect.left + bitmaps[particle.bitmapIndex].getWidth();
                    rect.bottom = rect.top + bitmaps[particle.bitmapIndex].getHeight();
                    // Load texture item.
                    if (CollectionUtils.isNotEmpty(textureItems) && particle.bitmapIndex < textureItems.size()) {
                        // Particles whose bitmapIndex has no texture item are still aged and
                        // moved, but they are not drawn.
                        final Particle item = (TextureItem) textureItems.get(particle.bitmapIndex);
                        // Effect type.
                        if (type == 4) {
                            // The paint alpha set in these branches affects only Canvas drawing;
                            // the GL path takes its alpha from item.alpha.
                            paint.setAlpha(255);
                            final float degree = 360f * particle.progress();
                            particle.velocityY += 2;
                            // Pixels become GL units as x → aspect*(x/(w/2) - 1) and y → 1 -
                            // y/(h/2). On a 1080x1920 view (aspect 0.5625), (540,960) maps to
                            // (0,0) and (1080,0) maps to (0.5625,1); moving down the screen gives
                            // negative y.
                            item.translateX = aspectRatio * (particle.x / (viewWidth / 2) - 1f);
                            item.translateY = (1 - particle.y / (viewHeight / 2));
                            // A translateZ of 1 puts the quad 19 units from the camera, which sits
                            // at z=20.
                            item.translateZ = 1;
                            item.angle = degree;
                            item.scale = 1f;
                            item.alpha = 1;
                        } else if (type == 5 || type == 7 || type == 8) {
                            paint.setAlpha((int) ((1f - particle.progress()) * 255));
                            final float degree = 360f * particle.progress();
                            item.translateX = aspectRatio * (particle.x / (viewWidth / 2) - 1f);
                            item.translateY = (1 - particle.y / (viewHeight / 2));
                            item.translateZ = 1;
                            item.angle = degree;
                            item.scale = 1f;
                            item.alpha = (1f - particle.progress());
                        } else {
                            paint.setAlpha((int) ((1f - particle.progress()) * 255));
                            item.translateX = aspectRatio * (particle.x / (viewWidth / 2) - 1f);
                            item.translateY = (1 - particle.y / (viewHeight / 2));
                            item.translateZ = 1;
                            item.angle = 0f;
                            item.scale = 1f;
                            item.alpha = (1f - particle.progress());
                        }
                        // Scale.
                        float scaleX = item.scale;
                        // The quad half-size is the item size relative to the view, with x also
                        // scaled by aspect. An item width of 108 on a 1080 view with aspect 0.5625
                        // gives 0.1*0.5625 = 0.05625.
                        float scaleY = item.scale;
                        float width = ((float) item.getWidth() / viewWidth) * aspectRatio;
                        float height = (float) item.getHeight() / viewHeight;
                        // The corners are written in strip order (top-left, bottom-left,
                        // top-right, bottom-right), which forms two triangles.
                        vertices[0] = -scaleX * width;
                        vertices[1] = scaleY * height;
                        vertices[3] = -scaleX * width;
                        vertices[4] = -scaleY * height;
                        vertices[6] = scaleX * width;
                        vertices[7] = scaleY * height;
                        vertices[9] = scaleX * width;
                        vertices[10] = -scaleY * height;
                        // Update vertex buffer.
                        ((Buffer) vertexBuffer).position(0);
                        // The position is reset before put so that writing starts at index 0, and
                        // again after put so that GL reads from the start.
                        vertexBuffer.put(vertices);
                        ((Buffer) vertexBuffer).position(0);
                        // Update quad for UV mapping
                        texCoords[0] = 0.0f;
                        // These are the same pairs as in the constructor, with v=0 at the two top
                        // corners.
                        texCoords[1] = 0.0f;
                        texCoords[2] = 0.0f;
                        texCoords[3] = 1.0f * 1;
                        texCoords[4] = 1.0f * 1;
                        texCoords[5] = 0.0f;
                        texCoords[6] = 1.0f * 1;
                        texCoords[7] = 1.0f * 1;
                        ((Buffer) texCoordBuffer).position(0);
                        texCoordBuffer.put(texCoords);
                        ((Buffer) texCoordBuffer).position(0);
                        // Projection matrix.
                        android.opengl.Matrix.setIdentityM(viewMatrix, 0);
                        // At the near plane (1) the half-height is 0.05 and the half-width is
                        // aspect*0.05. At the quad's distance of 19 the visible half-height is
                        // therefore 0.95 and the half-width is 0.95*aspect.
                        android.opengl.Matrix.frustumM(projectionMatrix, 0, -aspectRatio / 20, aspectRatio / 20, -0.05f, 0.05f, 1f, 40f);
                        // Projection matrix.
                        if (item instanceof RotatingParticle) {
                            // A RotatingParticle rolls the whole projection about z by rollAngle.
                            android.opengl.Matrix.rotateM(projectionMatrix, 0, item.rollAngle, 0, 0, 1);
                        }
                        // Camera matrix.
                        camera.set(item.cameraFactorX * cameraOffset[1],
                                item.cameraFactorY * cameraOffset[0], 20.0f);
                        // The camera's x takes cameraOffset[1] and its y takes cameraOffset[0],
                        // each scaled by the item's camera factor. z is fixed at 20, the camera
                        // looks at the origin, and y is up.
                        android.opengl.Matrix.setLookAtM(viewMatrix, 0,
                                camera.x, camera.y, camera.z,
                                0.0f, 0.0f, 0.0f,
                                0f, 1.0f, 0.0f);
                        // Model.
                        android.opengl.Matrix.translateM(viewMatrix, 0, item.translateX, item.translateY, item.translateZ);
                        // Model transforms are applied in viewMatrix after the view: translate to
                        // the particle, then rotate about the item's axis. A ShrinkParticle
                        // rotates about its pivot by moving the pivot to the origin and back.
                        if (item instanceof ShrinkParticle) {
                            android.opengl.Matrix.translateM(viewMatrix, 0, item.pivotX, item.pivotY, 0);
                            android.opengl.Matrix.rotateM(viewMatrix, 0, item.angle, item.axisX, item.axisY, item.axisZ);
                            android.opengl.Matrix.translateM(viewMatrix, 0, -item.pivotX, -item.pivotY, -0);
                        } else android.opengl.Matrix.rotateM(viewMatrix, 0, item.angle, item.axisX, item.axisY, item.axisZ);
                        // mvp = projection × (view·model).
                        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
                        // Binds the current frame's texture, or texture 0 when the item has none.
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                                item.textures != null && item.frameIndex >= 0 && item.frameIndex <= item.heights.length ? item.textures[item.frameIndex] : 0);
                        // Blur filter
                        if (item.translateZ >= 14.25f && item.translateZ <= 19.0f) {
                            GLES20.glUniform1i(blurRadiusHandle, blurRadius);
                            // Depths from 14.25 to 19 map linearly onto a blur scale of 0..2;
                            // translateZ 16.625 gives 1. The texel step is that scale divided by
                            // the frame size.
                            final float blurRadiusScale = (item.translateZ - 14.25f) / (19f - 14.25f) * 2f;
                            GLES20.glUniform1f(widthOffsetHandle, blurRadiusScale / (item.widths != null && item.frameIndex >= 0 && item.frameIndex <= item.widths.length ? item.widths[item.frameIndex] : 0));
                            GLES20.glUniform1f(heightOffsetHandle, blurRadiusScale / (item.widths != null && item.frameIndex >= 0 && item.frameIndex <= item.widths.length ? item.heights[item.frameIndex] : 0));
                            // Uploads all 25 normalized weights.
                            GLES20.glUniform1fv(gaussianWeightsHandle, kernelSize, gaussianWeightBuffer);
                        } else GLES20.glUniform1i(blurRadiusHandle, 0);
                        // Set the ModelViewProjection matrix for drawing.
                        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
                        // The alpha attribute array is not enabled, so this gives one constant
                        // value, item alpha × alphaScale, to all four vertices.
                        GLES20.glVertexAttrib1f(alphaHandle, item.alpha * item.alphaScale);
                        // Prepare data in buffers.
                        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0,
                                vertexBuffer);
                        // Draws vertices.length/3 = 4 vertices as one strip.
                        GLES20.glVertexAttribPointer(texCoordsHandle, 2, GLES20.GL_FLOAT, false, 0,
                                texCoordBuffer);
                        // Draw.
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
                    }
                    // The particle is moved whether or not it was drawn.
                    particle.x += particle.velocityX;
                    particle.y += particle.velocityY;
                    if (p < particles.size() && p >= 0) particles.set(p, particle);
                } else particles.remove(particle);
            }
        }
        // Clean.
        GLES20.glDisableVertexAttribArray(positionHandle);
        // Disables the attributes and blending so that later GL drawing starts from a plain state.
        GLES20.glDisableVertexAttribArray(texCoordsHandle);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Spawns particles on press and during drags. It returns false for every action.
     */
    @Override
    public final boolean onTouch(MotionEvent event, int[] noise) {
        final float x = event.getX();
        final float y = event.getY();
        final long t = System.currentTimeMillis();
        switch (event.getAction()) {
            // A press always tries to spawn one particle at the touch point and resets the
            // throttle.
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                lastTime = t;
                final FingerParticle particle = spawnParticle(x, y);
                if (particle != null) {
                    particles.add(particle);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Once this loop spawns, lastX and lastY equal x and y, so later iterations
                // measure a distance of 0; each event therefore adds at most one particle.
                for (int i = 0; i < spawnCount; i++) {
                    final float distanceTouch = (float) Math.sqrt(((x - lastX)
                            * (x - lastX) + (y - lastY) * (y - lastY)));
                    final long t2 = Math.abs(t - lastTime);
                    // A spawn needs a move of more than 30 px and more than 120 ms since the last
                    // spawn; a 40 px move after 100 ms spawns nothing.
                    if (distanceTouch > 30 && t2 > 120) {
                        lastX = x;
                        lastY = y;
                        lastTime = t;
                        final FingerParticle particle2 = spawnParticle(x, y);
                        if (particle2 != null) {
                            particles.add(particle2);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // Returns early when the size is unchanged; otherwise aspect is recomputed, for example
        // 1080/1920 = 0.5625.
        if (viewHeight == height && viewWidth == width) return;
        viewWidth = width;
        viewHeight = height;
        aspectRatio = width * 1f / height;
    }

    @Override
    public final void onStart() {
        // Builds the program from two raw shader sources. The handle names below must match the
        // variable names in those sources, and this must run with a current GL context before
        // draw().
        program = GlUtils.createProgram(WallpaperUtils.readRawResource(context, com.welrovan.plauncher.R.raw.vertex_particle), WallpaperUtils.readRawResource(context, com.welrovan.plauncher.R.raw.fragment_particle), shaderIds);
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        positionHandle = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordsHandle = GLES20.glGetAttribLocation(program, "a_TexCoords");
        alphaHandle = GLES20.glGetAttribLocation(program, "a_Alpha");
        widthOffsetHandle = GLES20.glGetUniformLocation(program, "widthOfset");
        heightOffsetHandle = GLES20.glGetUniformLocation(program, "heightOfset");
        gaussianWeightsHandle = GLES20.glGetUniformLocation(program, "gaussianWeights");
        blurRadiusHandle = GLES20.glGetUniformLocation(program, "blurRadius");
    }

    @Override
    public final void onDestroy() {
        // After this, particles is null and context is gone, so draw, onTouch and setItem must not
        // be called again.
        context = null;
        bitmaps = null;
        if (particles != null) {
            particles.clear();
            particles = null;
        }
    }

    /**
     * Creates a particle at the given point with a random bitmap and velocity.
     */
    public final FingerParticle spawnParticle(float x, float y) {
        // Returns null when there are no bitmaps; callers check for null before adding.
        if (bitmaps == null || bitmaps.length <= 0) {
            return null;
        }
        final FingerParticle particle = new FingerParticle();
        float rand;
        particle.x = x;
        particle.y = y;
        // Rejection sampling retries until the value reaches minSpeedX, which gives a uniform draw
        // from [min, max). With min 3 and max 5, about 60% of the draws are rejected.
        do {
            rand = random.nextFloat() * maxSpeedX;
        } while (rand < minSpeedX);
        // Left and right are equally likely.
        particle.velocityX = random.nextBoolean() ? rand : -rand;

        // A negative y moves up the screen. Styles 1, 4, 6 and 7 go up, styles 3 and 5 go down,
        // styles 2 and 8 go either way, and any other style gets no vertical speed.
        switch (type) {
            case 1:
                do {
                    rand = random.nextFloat() * maxSpeedY;
                } while (rand < minSpeedY);
                particle.velocityY = -rand;
                break;

            case 2:
                do {
                    rand = random.nextFloat() * maxSpeedY;
                } while (rand < minSpeedY);
                particle.velocityY = random.nextBoolean() ? rand : -rand;
                break;

            case 3:
                do {
                    rand = random.nextFloat() * maxSpeedY;
                } while (rand < minSpeedY);
                particle.velocityY = rand;
                break;

            case 4:
                do {
                    rand = random.nextFloat() * maxSpeedY;
                } while (rand < minSpeedY);
                particle.velocityY = -rand;
                break;
            case 5:
                do {
                    rand = random.nextFloat() * maxSpeedY;
                } while (rand < minSpeedY);
                particle.velocityY = rand;
                break;
            case 6:
                do {
                    rand = random.nextFloat() * maxSpeedY;
                } while (rand < minSpeedY);
                particle.velocityY = -rand;
                break;
            case 7:
                do {
                    rand = random.nextFloat() * maxSpeedY;
                } while (rand < minSpeedY);
                particle.velocityY = -rand;
                break;
            case 8:
                do {
                    rand = random.nextFloat() * maxSpeedY;
                } while (rand < minSpeedY);
                particle.velocityY = random.nextBoolean() ? rand : -rand;
                break;

            default:
                particle.velocityY = 0f;
                break;
        }

        // The bitmap is chosen uniformly. The lifetime is copied, so a later setItem does not
        // change particles that already exist.
        particle.bitmapIndex = random.nextInt(bitmaps.length);
        particle.lifetime = lifetime;
        return particle;
    }

    public final void setItem(JalraRoItem item) {
        // The item must be a FingerItem or the cast throws. An unknown style keeps the previous
        // timing and speed values.
        fingerItem = (FingerItem) item;
        type = fingerItem.fingerStyle;
        switch (type) {
            case 1:
                lifetime = 1000;
                spawnCount = 1;
                // A min of 0 means every draw below 4 is accepted on the first try.
                maxSpeedY = 4;
                minSpeedY = 0;
                maxSpeedX = 4;
                minSpeedX = 0;
                break;

            case 2:
                lifetime = 1000;
                spawnCount = 1;
                maxSpeedY = 4;
                minSpeedY = 0;
                maxSpeedX = 4;
                minSpeedX = 0;
                break;

            case 3:
                lifetime = 1500;
                spawnCount = 1;
                maxSpeedY = 6;
                minSpeedY = 3;
                maxSpeedX = 3;
                minSpeedX = 0;
                break;

            case 4:
                lifetime = 1000;
                // Style 4 launches fast, at 20–30 px per frame upward, before the per-frame +2
                // pulls it back down; each qualifying event runs spawnCount = 3 attempts.
                spawnCount = 3;
                maxSpeedY = 30;
                minSpeedY = 20;
                maxSpeedX = 5;
                minSpeedX = 0;
                break;
            case 5:
                lifetime = 1500;
                spawnCount = 1;
                maxSpeedY = 4;
                minSpeedY = 0;
                maxSpeedX = 4;
                minSpeedX = 0;
                break;
            case 6:
                lifetime = 1000;
                spawnCount = 1;
                maxSpeedY = 4;
                minSpeedY = 0;
                maxSpeedX = 4;
                minSpeedX = 0;
                break;
            case 7:
                lifetime = 1500;
                spawnCount = 1;
                maxSpeedY = 4;
                minSpeedY = 0;
                maxSpeedX = 4;
                minSpeedX = 0;
                break;
            case 8:
                lifetime = 1500;
                spawnCount = 1;
                maxSpeedY = 4;
                minSpeedY = 0;
                maxSpeedX = 4;
                minSpeedX = 0;
                break;

            default:
                break;
        }
        // For built-in items, a resource that fails to decode throws NullPointerException.
        if (fingerItem.isBuiltIn) {
            // A null list clears bitmaps, while an empty list leaves the previous bitmaps in
            // place.
            if (fingerItem.resourceIds == null) bitmaps = null;
            else if (fingerItem.resourceIds.length > 0) {
                bitmaps = new Bitmap[fingerItem.resourceIds.length];
                for (int i = 0; i < fingerItem.resourceIds.length; i++) {
                    bitmaps[i] = BitmapFactory.decodeResource(context.getResources(),
                            fingerItem.resourceIds[i]);
                    if (bitmaps[i] == null)
                        throw new NullPointerException("resource didn't exist ");
                }
            }
        } else {
            if (fingerItem.resourcePaths == null) bitmaps = null;
            else if (fingerItem.resourcePaths.length > 0) {
                // Successful decodes are packed to the front of the array; with three paths and a
                // failing second one, the first and third fill slots 0 and 1.
                final Bitmap[] loaded = new Bitmap[fingerItem.resourcePaths.length];
                int count = 0;
                // A file that fails to decode is left out of the array.
                for (int i = 0; i < fingerItem.resourcePaths.length; i++) {
                    final Bitmap decoded = BitmapFactory.decodeFile(fingerItem.resourcePaths[i]);
                    if (decoded != null) loaded[count++] = decoded;
                }
                // Trims the array to the decoded count; if every file fails, bitmaps becomes empty
                // and spawnParticle returns null.
                bitmaps = Arrays.copyOf(loaded, count);
            }
        }
    }

}

/*
 * Draws the selected photo as one textured quad with OpenGL ES, tinted by a 4x4 color filter
 * matrix. onStart builds the shader program and caches its locations, and draw relies on them, so
 * onStart must run on the same GL context first. draw loads the photo into a texture when needed,
 * sizes the quad from the image and view sizes, builds the camera matrices and issues the draw.
 * setItem picks the filter from the photo's main color, and applyMotion, which draw calls with the
 * camera position, re-tints it by shifting that color's hue, saturation and value with the motion
 * offsets.
 */
package photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import app.util.Camera2;
import app.util.CollectionUtils;
import app.util.GlUtils;
import app.wallpaper.WallpaperUtils;

import com.welrovan.plauncher.R;
import com.tortadex.JalraRoItem;
import com.tortadex.photo.PhotoItem;

import java.io.File;
import java.nio.FloatBuffer;
import java.text.DecimalFormat;

import jalraro.view.EffectHandleView;

public final class PhotoJalraRo extends EffectHandleView {
    /**
     * Projection, view and combined matrices rebuilt in draw; mvpMatrix3 is projMatrix times
     * viewMatrix3 and is what the shader receives.
     */
    public final float[] projMatrix = new float[16];
    public final float[] viewMatrix3 = new float[16];
    public final float[] mvpMatrix3 = new float[16];
    /**
     * Quad corners in the order top-left, bottom-left, top-right, bottom-right, three floats each;
     * draw rewrites the x and y entries to fit the image and leaves every z at 0.
     */
    public final float[] vertexCoords = new float[]{
            -1.0F,  1.0F, 0.0F,
            -1.0F, -1.0F, 0.0F,
             1.0F,  1.0F, 0.0F,
             1.0F, -1.0F, 0.0F
    };
    /**
     * Texture corners matching vertexCoords one for one, two floats each; v is 0 on the top
     * vertices and 1 on the bottom ones.
     */
    public final float[] texCoordsArray = new float[]{
            0.0F, 0.0F,
            0.0F, 1.0F,
            1.0F, 0.0F,
            1.0F, 1.0F
    };
    /**
     * Single-entry arrays once a photo loads; a null textureIds means nothing is loaded, which
     * makes draw try a load and skip drawing if that fails.
     */
    public int[] textureIds;
    public int[] texWidths;
    public int[] texHeights;
    /**
     * Vertex and fragment shader ids filled by createProgram, kept so onStart can delete them
     * before building again.
     */
    public final int[] shaderIds = new int[2];
    public int program2;
    public int mvpLocation;
    public int positionLocation2;
    public int texCoordLocation2;
    public int alphaLocation;
    /**
     * Matrix sent to the shader as uColorFilter on every draw; setItem and applyMotion replace or
     * edit it.
     */
    public float[] colorFilter;
    public float[] colorFilterTemp;
    /**
     * A diagonal scale matrix; setItem points colorFilter at this array and overwrites its
     * diagonal, so its contents change with the item.
     */
    public final float[] sepiaMatrix;
    /**
     * The first three groups of four repeat the same three weights; setItem points colorFilter at
     * this array for a white main color and edits it in place.
     */
    public final float[] grayMatrix;
    public final Camera2 position;
    /**
     * Native buffers built once from the arrays; GL reads these buffers, not the arrays, so draw
     * copies the arrays in after rewriting them.
     */
    public final FloatBuffer texCoordBuffer3;
    public final FloatBuffer vertexBuffer3;
    /**
     * True until a texture loads; while set, draw reloads the bitmap even when textureIds already
     * exists.
     */
    public boolean dirty;

    public PhotoJalraRo(Context context) {
        super(context);
        this.dirty = true;
        this.colorFilter = null;
        this.colorFilterTemp = null;
        this.sepiaMatrix = new float[]{0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        this.grayMatrix = new float[]{0.299F, 0.587F, 0.114F, 0.0F, 0.299F, 0.587F, 0.114F, 0.0F, 0.299F, 0.587F, 0.114F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        this.position = new Camera2();
        this.texCoordBuffer3 = GlUtils.createFloatBuffer(this.texCoordsArray);
        this.vertexBuffer3 = GlUtils.createFloatBuffer(this.vertexCoords);
        // Identity matrix until setItem or applyMotion sets a tint.
        this.colorFilter = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        this.colorFilterTemp = new float[16];

        // colorFilterTemp starts as its own copy of these values, not a shared array.
        for (int i = 0; i < 16; ++i) {
            this.colorFilterTemp[i] = this.colorFilter[i];
        }
    }

    @Override
    public final void onStart() {
        // Unbinding and deleting the old program and shaders first lets onStart run again without
        // leaving them behind; on the first call the ids are 0, which GL deletes ignore.
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(this.shaderIds[0]);
        GLES20.glDeleteShader(this.shaderIds[1]);
        GLES20.glDeleteProgram(this.program2);
        Context context = this.context;
        String vertexShader = WallpaperUtils.readRawResource(context, R.raw.vertex_particle);

        this.program2 = GlUtils.createProgram(
                vertexShader,
                WallpaperUtils.readRawResource(context, R.raw.fragment_particle),
                this.shaderIds
        );

        // Locations are cached for draw; a name the shaders do not declare as active yields -1.
        this.mvpLocation = GLES20.glGetUniformLocation(this.program2, "uMVPMatrix");
        this.positionLocation2 = GLES20.glGetAttribLocation(this.program2, "a_Position");
        this.texCoordLocation2 = GLES20.glGetAttribLocation(this.program2, "a_TexCoords");
        // a_Alpha is an attribute whose array is never enabled, so glVertexAttrib1f in draw gives
        // every vertex the same value.
        this.alphaLocation = GLES20.glGetAttribLocation(this.program2, "a_Alpha");
    }

    @Override
    public final void onDestroy() {
        // Nulling textureIds after deleting makes the next draw load the photo again instead of
        // binding a deleted id.
        if (this.textureIds != null && this.textureIds.length > 0) {
            GLES20.glDeleteTextures(this.textureIds.length, this.textureIds, 0);
            this.textureIds = null;
        }

    }

    @Override
    public final void draw() {
    load:
        {
            // Loading runs when dirty or when nothing is loaded, and only for a PhotoItem; break
            // load skips on to drawing with whatever textureIds then holds.
            if (this.dirty || this.textureIds == null) {
                if (this.selectedItem == null || !(this.selectedItem instanceof PhotoItem)) {
                    break load;
                }

                PhotoItem photoItem = (PhotoItem) this.selectedItem;
                this.textureIds = new int[1];
                this.texWidths = new int[1];
                this.texHeights = new int[1];
                Bitmap bmp;

                try {
                    if (photoItem.isBuiltIn) {
                        // A built-in item draws its first drawable.
                        bmp = BitmapFactory.decodeResource(this.context.getResources(), photoItem.resourceIds[0]);
                        // The decoded bitmap is copied into a mutable ARGB_8888 one before upload;
                        // a failed decode returns null, so the copy throws and the catch below
                        // handles it.
                        bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
                    } else {
                        String path = photoItem.fileName;
                        String folder = this.selectedItem.rootDir;
                        // A non-empty rootDir is joined in front of fileName; otherwise fileName
                        // is used as the whole path.
                        if (!TextUtils.isEmpty(folder)) {
                            String name = path;
                            path = folder + File.separator + name;
                        }

                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                } catch (Exception ex) {
                    // Clearing textureIds on failure means nothing is drawn and the next draw
                    // tries again.
                    this.textureIds = null;
                    break load;
                }

                int[] size = new int[]{0, 0};
                // loadTexture writes the texture's pixel width and height into size, and they
                // become handleWidthPx and handleHeightPx below.
                this.textureIds[0] = CollectionUtils.loadTexture(bmp, size);
                this.texWidths[0] = size[0];
                this.texHeights[0] = size[1];

                if (this.textureIds != null) {
                    this.dirty = false;
                    this.handleWidthPx = this.texWidths[0];
                    this.handleHeightPx = this.texHeights[0];
                    // An unscaled photo that reaches the view size starts at the scale fitting half the view.
                    if (this.selectedItem.scale == 1.0F && (this.handleWidthPx >= this.viewWidth || this.handleHeightPx >= this.viewHeight)) {
                        // Only a scale still at 1.0 is replaced, so a changed scale is kept; e.g.
                        // a 1080x1920 view and a 4000x3000 image give max(540/4000, 960/3000) =
                        // max(0.135, 0.32) = 0.32.
                        this.selectedItem.scale = Math.max((float) this.viewWidth / 2.0F / (float) this.handleWidthPx, (float) this.viewHeight / 2.0F / (float) this.handleHeightPx);
                    }
                }
            }
        }

        if (this.textureIds != null) {
            this.updateRect();
            GLES20.glUseProgram(this.program2);
            // The capability enabled here is disabled again after the draw, so it applies only to
            // this quad.
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(1, 771);
            GLES20.glActiveTexture(33984);
            GLES20.glEnableVertexAttribArray(this.positionLocation2);
            GLES20.glEnableVertexAttribArray(this.texCoordLocation2);
            if (this.selectedItem != null) {
                float scale = this.selectedItem.scale;
                // Half-size of the quad in scene units: h is the image height as a fraction of the
                // view height and w the width fraction times aspectRatio, so a 540x960 image in a
                // 1080x1920 view gives w = 0.5 * aspectRatio and h = 0.5 before scale.
                float w = (float) this.handleWidthPx / (float) this.viewWidth;
                w *= this.aspectRatio;
                float h = (float) this.handleHeightPx / (float) this.viewHeight;
                this.vertexCoords[0] = -w * scale;
                this.vertexCoords[1] = h * scale;
                this.vertexCoords[3] = -w * scale;
                this.vertexCoords[4] = -h * scale;
                this.vertexCoords[6] = w * scale;
                this.vertexCoords[7] = h * scale;
                this.vertexCoords[9] = w * scale;
                this.vertexCoords[10] = -h * scale;
                // Rewind, copy, rewind: GL reads from the buffer's position, so it must be 0 when
                // the pointer is set below.
                this.vertexBuffer3.position(0);
                this.vertexBuffer3.put(this.vertexCoords);
                this.vertexBuffer3.position(0);
                this.texCoordsArray[0] = 0.0F;
                this.texCoordsArray[1] = 0.0F;
                this.texCoordsArray[2] = 0.0F;
                this.texCoordsArray[3] = 1.0F;
                this.texCoordsArray[4] = 1.0F;
                this.texCoordsArray[5] = 0.0F;
                this.texCoordsArray[6] = 1.0F;
                this.texCoordsArray[7] = 1.0F;
                this.texCoordBuffer3.position(0);
                this.texCoordBuffer3.put(this.texCoordsArray);
                this.texCoordBuffer3.position(0);
            }

            if (this.selectedItem != null) {
                Matrix.setIdentityM(this.viewMatrix3, 0);
                // With the camera at z 20 and the near plane at 1, the span of ±ratio by ±0.05 at
                // the near plane grows 20 times at z 0, to ±aspectRatio by ±1, so a view-sized
                // image at scale 1 covers it exactly.
                float ratio = this.aspectRatio / 20.0F;
                Matrix.frustumM(this.projMatrix, 0, -ratio, ratio, -0.05F, 0.05F, 1.0F, 40.0F);
                Camera2 pos = this.position;
                // The camera is reset to (0, 0, 20) on each draw, so any change applyMotion makes
                // to pos does not build up across frames.
                pos.set(0.0F, 0.0F, 20.0F);
                this.applyMotion(this.viewMatrix3, pos);
                // setLookAtM replaces all of viewMatrix3, so of what applyMotion writes to the
                // matrix and position only pos carries into the view; eye and target share x and
                // y, so the camera looks straight down -z.
                Matrix.setLookAtM(this.viewMatrix3, 0, pos.x, pos.y, pos.z, pos.x, pos.y, 0.0F, 0.0F, 1.0F, 0.0F);
                // Translate, then rotate about z: the quad turns around its own center and is then
                // placed at centerX, centerY, translateZ.
                Matrix.translateM(this.viewMatrix3, 0, this.selectedItem.centerX, this.selectedItem.centerY, this.selectedItem.translateZ);
                Matrix.rotateM(this.viewMatrix3, 0, this.selectedItem.rotation, 0.0F, 0.0F, 1.0F);
                Matrix.multiplyMM(this.mvpMatrix3, 0, this.projMatrix, 0, this.viewMatrix3, 0);
            }

            GLES20.glBindTexture(3553, this.textureIds[0]);
            GLES20.glUniformMatrix4fv(this.mvpLocation, 1, false, this.mvpMatrix3, 0);
            GLES20.glVertexAttrib1f(this.alphaLocation, this.selectedItem.alpha);
            // uColorFilter is looked up on every draw rather than cached in onStart like the other
            // locations.
            int loc = GLES20.glGetUniformLocation(this.program2, "uColorFilter");
            GLES20.glUniformMatrix4fv(loc, 1, false, this.colorFilter, 0);
            GLES20.glVertexAttribPointer(this.positionLocation2, 3, 5126, false, 0, this.vertexBuffer3);
            GLES20.glVertexAttribPointer(this.texCoordLocation2, 2, 5126, false, 0, this.texCoordBuffer3);
            // vertexCoords.length / 3 = 12 / 3 = 4 vertices, the whole quad.
            GLES20.glDrawArrays(5, 0, this.vertexCoords.length / 3);
            GLES20.glDisableVertexAttribArray(this.positionLocation2);
            GLES20.glDisableVertexAttribArray(this.texCoordLocation2);
            GLES20.glDisable(3042);
            // The base draw runs only when a texture exists, after the photo quad.
            super.draw();
        }
    }

    @Override
    public final void applyMotion(float[] mvpMatrix, Camera2 position) {
        super.applyMotion(mvpMatrix, position);
        // The tint follows motion only for a photo with a non-zero mainColor; otherwise
        // colorFilter stays as setItem left it.
        if (this.colorFilter != null) {
            PhotoItem photoItem = (PhotoItem) this.selectedItem;
            int color = photoItem.mainColor;
            if (color != 0) {
                float[] hsv = new float[3];
                Color.colorToHSV(color, hsv);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // rotatedOffset[0] becomes a hue shift in degrees: for parallaxIndex 2 to 4, -2..2
                // maps to -180..180 (1.0 gives 90); for the others, -1.2..1.2 maps to -180..180
                // (0.6 gives 90).
                float hOffset = this.rotatedOffset[0];
                switch (((PhotoItem) this.selectedItem).parallaxIndex) {
                    case 2:
                    case 3:
                    case 4:
                        hOffset = (hOffset + 2.0F) / 4.0F * 360.0F - 180.0F;
                        break;
                    default:
                        hOffset = (hOffset + 1.2F) / 2.4F * 360.0F - 180.0F;
                }

                decimalFormat.format(this.rotatedOffset[0]);
                // One add or subtract of 360 brings the hue back into [0, 360) as long as the
                // shift stays between -360 and 360; e.g. hue 300 plus 90 gives 390, then 30.
                hsv[0] += hOffset;
                if (hsv[0] < 0.0F) {
                    hsv[0] += 360.0F;
                } else if (hsv[0] >= 360.0F) {
                    hsv[0] -= 360.0F;
                }

                // Saturation and value both rise by a quarter of the absolute rotatedOffset[1],
                // clamped to [0.3, 1], and parallaxIndex 1 and 3 keep them unchanged; e.g.
                // saturation 0.5 with offset -0.8 becomes 0.7.
                float sOffset = Math.abs(this.rotatedOffset[1]) / 4.0F;
                float vOffset = Math.abs(this.rotatedOffset[1]) / 4.0F;
                switch (((PhotoItem) this.selectedItem).parallaxIndex) {
                    case 1:
                    case 3:
                        break;
                    default:
                        hsv[1] = Math.max(0.3F, Math.min(1.0F, hsv[1] + sOffset));
                        hsv[2] = Math.max(0.3F, Math.min(1.0F, hsv[2] + vOffset));
                }

                int adjustedColor = Color.HSVToColor(hsv);
                Integer.toHexString(((PhotoItem) this.selectedItem).mainColor);
                decimalFormat.format(hsv[1]);
                decimalFormat.format(hsv[2]);
                decimalFormat.format(sOffset);
                decimalFormat.format(vOffset);
                Integer.toHexString(adjustedColor);
                float r = (float) Color.red(adjustedColor) / 255.0F;
                float g = (float) Color.green(adjustedColor) / 255.0F;
                float b = (float) Color.blue(adjustedColor) / 255.0F;
                // The filter becomes a diagonal scale by the adjusted color's channels in 0..1
                // with alpha at 1; as a new array it no longer shares storage with sepiaMatrix or
                // grayMatrix.
                this.colorFilter = new float[]{r, 0.0F, 0.0F, 0.0F, 0.0F, g, 0.0F, 0.0F, 0.0F, 0.0F, b, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
                this.colorFilterTemp = new float[16];

                for (int i = 0; i < 16; ++i) {
                    this.colorFilterTemp[i] = this.colorFilter[i];
                }
            }
        }

    }

    @Override
    public final void setItem(JalraRoItem item) {
        super.setItem(item);
        // Only a PhotoItem with a non-zero mainColor changes the filter; otherwise the previous
        // filter stays.
        if (item instanceof PhotoItem) {
            PhotoItem photoItem = (PhotoItem) item;
            int color = photoItem.mainColor;
            if (color != 0) {
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
                // -1 is opaque white as an ARGB int.
                if (color == -1) {
                    // colorFilter now shares storage with grayMatrix, so the diagonal writes below
                    // edit grayMatrix itself.
                    this.colorFilter = this.grayMatrix;

                    int i;
                    for (i = 0; i < 16; ++i) {
                        this.colorFilterTemp[i] = this.colorFilter[i];
                    }

                    // colorFilterTemp keeps its own copy with diagonal 0.5, 1, 1, 1, while
                    // colorFilter gets 0.2, 1, 1, 1.
                    this.colorFilterTemp[0] = 0.5F;
                    this.colorFilterTemp[5] = 1.0F;
                    this.colorFilterTemp[10] = 1.0F;
                    this.colorFilterTemp[15] = 1.0F;

                    this.colorFilter[0] = 0.2F;
                    this.colorFilter[5] = 1.0F;
                    this.colorFilter[10] = 1.0F;
                    this.colorFilter[15] = 1.0F;
                } else {
                    // Any other color shares sepiaMatrix and overwrites its whole diagonal,
                    // leaving a diagonal of the color's channels over 255; e.g. 0xFF804020 gives
                    // about 0.50, 0.25, 0.13.
                    this.colorFilter = this.sepiaMatrix;

                    // A fresh array here, which ends with the same values as colorFilter.
                    this.colorFilterTemp = new float[16];

                    for (int i = 0; i < 16; ++i) {
                        this.colorFilterTemp[i] = this.colorFilter[i];
                    }

                    this.colorFilterTemp[0] = (float) r / 255.0F;
                    this.colorFilterTemp[5] = (float) g / 255.0F;
                    this.colorFilterTemp[10] = (float) b / 255.0F;
                    this.colorFilterTemp[15] = 1.0F;

                    this.colorFilter[0] = (float) r / 255.0F;
                    this.colorFilter[5] = (float) g / 255.0F;
                    this.colorFilter[10] = (float) b / 255.0F;
                    this.colorFilter[15] = 1.0F;
                }
            }
        }

    }
}

package jalraro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.opengl.GLES20;

import com.tortadex.JalraRoItem;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A layer that paints with a Canvas. The canvas renderer calls draw(Canvas) directly; on a GL
 * surface the same painting goes into a screen-sized bitmap that is shown as a texture, repainted
 * every frame while the layer is animated and once otherwise.
 */
public abstract class CanvasEffectView extends EffectBase {
    public final Context context;
    public int viewWidth;
    public int viewHeight;
    public final TextureQuad quad = new TextureQuad();
    private Bitmap frame;
    private int texture;
    /**
     * Set when what the layer paints has changed, so a still layer repaints once.
     */
    public boolean dirty = true;

    public CanvasEffectView(Context context) {
        this.context = context;
    }

    /**
     * Whether the painting changes from frame to frame.
     */
    public boolean isAnimated() {
        // The default repaints and uploads the whole bitmap every frame; a layer that returns
        // false must set dirty when its painting changes.
        return true;
    }

    /**
     * The GL program and texture belong to the surface they were made on; a new surface makes them
     * again on its first frame.
     */
    private boolean glReady;

    @Override
    public void onStart() {
        // A new surface makes the old texture id meaningless; 0 makes upload create a fresh
        // texture, and glReady false rebuilds the program.
        glReady = false;
        texture = 0;
        dirty = true;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Only a real size change marks the layer dirty, so repeated calls at the same size don't
        // repaint a still layer.
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            dirty = true;
        }
    }

    @Override
    public void draw() {
        // No bitmap can be made before the first size is known, since createBitmap refuses 0.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        if (!glReady) {
            quad.init(context);
            glReady = true;
        }
        // A new bitmap starts blank, so it always has to be painted.
        if (frame == null || frame.getWidth() != viewWidth || frame.getHeight() != viewHeight) {
            frame = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            dirty = true;
        }
        if (dirty || isAnimated()) {
            Canvas canvas = new Canvas(frame);
            // Cleared to transparent so the layers below show through and the previous frame
            // doesn't remain.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            draw(canvas);
            texture = TextureQuad.upload(texture, frame);
            dirty = false;
        }
        // For 1080 by 1920 the aspect is 0.5625; half sizes of aspect and 1 make the quad fill the
        // screen exactly.
        float aspect = (float) viewWidth / viewHeight;
        quad.draw(texture, aspect, 0f, 0f, aspect, 1f, 0f, 1f);
    }

    /**
     * The item's pictures: its drawables when built in, else its files. Ones that fail to decode
     * are left out.
     */
    public final ArrayList<Bitmap> loadBitmaps(JalraRoItem item) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        // A built-in item with no resource ids gives an empty list; its files are not tried.
        if (item.isBuiltIn && item.resourceIds != null) {
            for (int id : item.resourceIds) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        } else if (item.resourcePaths != null) {
            for (String path : item.resourcePaths) {
                // The stream is closed even when decoding fails.
                try (FileInputStream in = new FileInputStream(path)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        bitmaps.add(bitmap);
                    }
                } catch (IOException ignored) {
                    // A missing picture is left out like one that doesn't decode.
                }
            }
        }
        return bitmaps;
    }

    @Override
    public void onDestroy() {
        // Must run on the GL thread while the context is current; EffectController calls it from
        // onDrawFrame.
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            texture = 0;
        }
        if (glReady) {
            quad.release();
            glReady = false;
        }
        frame = null;
    }
}

/*
 * Draws the item's pictures onto a canvas each frame and keeps the animation clock and the rising
 * pictures' positions between frames. setItem loads the bitmaps and resets that state. draw
 * advances the clock and picks the cradle or the rising pictures by the item's class. Both paths
 * share drawPicture, which crops each bitmap into a square or a circle.
 */
package jalraro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.tortadex.JalraRoItem;
import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.particle.PictureParticleItem;

import java.util.ArrayList;
import java.util.Random;

/**
 * The user's pictures as an effect: as picture particles they rise slowly up the screen,
 * swaying; as a Newton's cradle they hang in a row and the end balls swing in turn.
 */
public final class PhotoWallEffectView extends CanvasEffectView {
    public JalraRoItem item;
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    public final Matrix matrix = new Matrix();
    /**
     * x (0-1 of the width), y (px) and sway phase of each rising picture.
     */
    public float[][] pictures;
    /**
     * Seconds of animation since setItem; it drives both the sway and the cradle swing.
     */
    public float time;

    public PhotoWallEffectView(Context context) {
        super(context);
        edgePaint.setColor(Color.WHITE);
        edgePaint.setStyle(Paint.Style.STROKE);
    }

    public void setItem(JalraRoItem jalraRoItem) {
        item = jalraRoItem;
        bitmaps = loadBitmaps(item);
        // Clearing pictures makes drawRising scatter a fresh set on its next call.
        pictures = null;
        time = 0f;
    }

    /**
     * Draws one picture centred at (cx, cy), cut round for shape 1 and square otherwise, with an
     * edge of the given width.
     */
    public void drawPicture(Canvas canvas, Bitmap bitmap, float cx, float cy, float size, int shape, int edge) {
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Scaling by the shorter side makes the bitmap cover the whole square and crops the longer
        // side. For example, a 400 x 200 bitmap at size 100 scales by 0.5 to 200 x 100, and the
        // translation centres it, so the middle 100 x 100 shows.
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF rect = new RectF(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        if (shape == 1) {
            canvas.drawOval(rect, paint);
        } else {
            canvas.drawRoundRect(rect, size / 10f, size / 10f, paint);
        }
        if (edge > 0) {
            // The stroke is centred on the outline, so half of the edge width falls outside the
            // picture.
            edgePaint.setStrokeWidth(edge);
            if (shape == 1) {
                canvas.drawOval(rect, edgePaint);
            } else {
                canvas.drawRoundRect(rect, size / 10f, size / 10f, edgePaint);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmaps.isEmpty()) {
            return;
        }
        // A frame with no measured time, such as the first, still moves the animation on by a
        // thirtieth of a second.
        float step = deltaTime > 0f ? deltaTime : 1f / 30f;
        time += step;
        if (item instanceof NewtonCradleItem) {
            drawCradle(canvas, (NewtonCradleItem) item);
        } else if (item instanceof PictureParticleItem) {
            drawRising(canvas, (PictureParticleItem) item, step);
        }
    }

    public void drawRising(Canvas canvas, PictureParticleItem picture, float step) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // A picSize of 1 makes each picture a fifth of the width, which is 216 px on a 1080 px
        // wide canvas.
        float size = width / 5f * picture.picSize;
        int count = Math.max(1, picture.picCount);
        if (pictures == null || pictures.length != count) {
            pictures = new float[count][];
            for (int i = 0; i < count; i++) {
                // Each picture starts between one and two canvas heights down, so the first ones
                // rise in from below at staggered times; the sway phase runs from 0 to 6 radians.
                pictures[i] = new float[]{random.nextFloat(), height + random.nextFloat() * height, random.nextFloat() * 6f};
            }
        }
        for (int i = 0; i < count; i++) {
            float[] p = pictures[i];
            // A tenth of the screen height a second, restarting below the screen.
            p[1] -= height / 10f * step;
            if (p[1] < -size) {
                p[0] = random.nextFloat();
                p[1] = height + size;
            }
            // The sway reaches a third of the picture size on either side of the picture's column.
            float cx = p[0] * width + (float) Math.sin(time + p[2]) * size / 3f;
            // With picRandom the index is spread by a fixed formula: with 4 bitmaps, picture 0
            // takes bitmap 3 and picture 1 takes bitmap 2. Otherwise the pictures take the bitmaps
            // in turn.
            Bitmap bitmap = bitmaps.get(picture.picRandom ? (i * 7 + 3) % bitmaps.size() : i % bitmaps.size());
            drawPicture(canvas, bitmap, cx, p[1], size, picture.picShape, picture.picEdge);
        }
    }

    public void drawCradle(Canvas canvas, NewtonCradleItem cradle) {
        int width = canvas.getWidth();
        // There are three to five balls whatever the number of bitmaps; when there are fewer
        // bitmaps than balls, i % size reuses them.
        int count = Math.min(5, Math.max(3, bitmaps.size()));
        float size = width / (count + 2f) * cradle.picSize;
        float top = canvas.getHeight() / 5f;
        float length = size * 2.5f;
        // One swing a second: the left ball out and back, then the right one.
        double phase = Math.sin(time * Math.PI);
        // sin(time * pi) is positive for time 0 to 1, which swings the right ball out to at most
        // 0.6 radians, and negative for 1 to 2, which swings the left ball the other way; the
        // middle balls stay still.
        float leftAngle = phase < 0 ? (float) (phase * 0.6) : 0f;
        float rightAngle = phase > 0 ? (float) (phase * 0.6) : 0f;
        for (int i = 0; i < count; i++) {
            // The balls sit one size apart, centred on the canvas: with 5 balls the offsets run
            // from -2 to 2 sizes.
            float anchorX = width / 2f + (i - (count - 1) / 2f) * size;
            float angle = i == 0 ? leftAngle : i == count - 1 ? rightAngle : 0f;
            float cx = anchorX + (float) Math.sin(angle) * length;
            float cy = top + (float) Math.cos(angle) * length;
            edgePaint.setStrokeWidth(2f);
            canvas.drawLine(anchorX, top, cx, cy, edgePaint);
            drawPicture(canvas, bitmaps.get(i % bitmaps.size()), cx, cy, size, cradle.picShape, 0);
        }
    }
}

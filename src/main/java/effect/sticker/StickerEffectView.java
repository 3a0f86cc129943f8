/*
 * Draws either a trail of footprints or one sticker bouncing round the screen, chosen by whether
 * the item is a FootPrintItem. setItem reloads the bitmaps and resets the motion. Each draw then
 * advances the state kept in x, y, the velocities and walked by the frame's time step.
 */
package effect.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tortadex.JalraRoItem;
import com.tortadex.blooba.WaterDropItem;
import com.tortadex.footprint.FootPrintItem;

import java.util.ArrayList;
import java.util.Random;

import jalraro.view.CanvasEffectView;

/**
 * Pictures on the screen: footprints walk up it step by step, fading behind; any other sticker
 * (a drop, a bird, a face) bounces off the edges.
 */
public final class StickerEffectView extends CanvasEffectView {
    public JalraRoItem item;
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    public final RectF rect = new RectF();
    /**
     * A negative x means no position yet, so the next bouncing draw picks a random start and
     * velocity.
     */
    public float x = -1f;
    public float y;
    public float velocityX;
    public float velocityY;
    /**
     * Footprints: the time walked, in seconds.
     */
    public float walked;

    public StickerEffectView(Context context) {
        super(context);
    }

    public void setItem(JalraRoItem jalraRoItem) {
        item = jalraRoItem;
        bitmaps.clear();
        // Built-in water drops are decoded from their resource id, and every other item's pictures
        // come from loadBitmaps.
        if (item instanceof WaterDropItem && item.isBuiltIn) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), ((WaterDropItem) item).resourceId);
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        } else {
            bitmaps = loadBitmaps(item);
        }
        x = -1f;
        walked = 0f;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmaps.isEmpty()) {
            return;
        }
        // Without a positive deltaTime a thirtieth of a second is assumed, so the stickers still
        // move.
        float step = deltaTime > 0f ? deltaTime : 1f / 30f;
        if (item instanceof FootPrintItem) {
            drawSteps(canvas, step);
        } else {
            drawBouncing(canvas, step);
        }
    }

    /**
     * A step every half second up the middle, left and right frames in turn; the last eight steps
     * show, older ones fainter.
     */
    public void drawSteps(Canvas canvas, float step) {
        walked += step;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Example: after 1.7 seconds steps is 3, so steps 0 to 3 are drawn. Later the loop covers
        // only steps minus 7 up to steps.
        int steps = (int) (walked / 0.5f);
        float stride = height / 12f;
        for (int i = Math.max(0, steps - 7); i <= steps; i++) {
            Bitmap bitmap = bitmaps.get(i % bitmaps.size());
            float size = width / 10f;
            float cx = width / 2f + (i % 2 == 0 ? -size / 2 : size / 2);
            // Each step climbs a twelfth of the height, and i % 14 sends the trail back to the
            // bottom every fourteen steps.
            float cy = height - (i % 14) * stride;
            // Alpha drops by 30 for each step of age, from 255 for the newest step to 45 for the
            // eighth.
            paint.setAlpha(255 - (steps - i) * 30);
            rect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }

    public void drawBouncing(Canvas canvas, float step) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Bitmap bitmap = bitmaps.get(0);
        float size = width / 4f;
        if (x < 0f) {
            x = random.nextFloat() * (width - size);
            y = random.nextFloat() * (height - size);
            // The speed is a quarter of the width and a sixth of the height per second, with a
            // random sign on each axis.
            velocityX = (random.nextBoolean() ? 1 : -1) * width / 4f;
            velocityY = (random.nextBoolean() ? 1 : -1) * height / 6f;
        }
        x += velocityX * step;
        y += velocityY * step;
        // At an edge the velocity flips and the position is clamped back inside, so a long frame
        // cannot leave the sticker past the edge.
        if (x < 0f || x > width - size) {
            velocityX = -velocityX;
            x = Math.max(0f, Math.min(x, width - size));
        }
        if (y < 0f || y > height - size) {
            velocityY = -velocityY;
            y = Math.max(0f, Math.min(y, height - size));
        }
        paint.setAlpha(255);
        // The width is a quarter of the screen, and the height keeps the picture's aspect ratio.
        rect.set(x, y, x + size, y + size * bitmap.getHeight() / bitmap.getWidth());
        canvas.drawBitmap(bitmap, null, rect, paint);
    }
}

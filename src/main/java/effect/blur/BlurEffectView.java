/*
 * Draws a background item's picture cropped to fill the screen, blurred by shrinking it and
 * stretching it back. setItem stores the item and drops the cached picture. The next draw loads
 * the picture, from imageUri through the content resolver or else from backgroundPath, and blurs
 * it once. Later draws only crop and scale that cached bitmap.
 */
package effect.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;

import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;

import jalraro.view.CanvasEffectView;

/**
 * The wallpaper's background picture, cropped to fill the screen and blurred as far as the item's
 * bgEffect says (0 keeps it sharp).
 */
public final class BlurEffectView extends CanvasEffectView {
    public BackgroundItem item;
    public Bitmap picture;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurEffectView(Context context) {
        super(context);
    }

    /**
     * Items of any other type are ignored, and the current item and picture stay.
     */
    public void setItem(JalraRoItem jalraRoItem) {
        if (jalraRoItem instanceof BackgroundItem) {
            item = (BackgroundItem) jalraRoItem;
            // Dropping the cached picture makes the next draw load and blur the new item's
            // picture.
            picture = null;
            dirty = true;
        }
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    public Bitmap loadPicture() {
        // imageUri takes precedence, and a failure opening or decoding it returns null without
        // trying backgroundPath.
        if (item.imageUri != null) {
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(item.imageUri, "r")) {
                return BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
            } catch (Exception e) {
                return null;
            }
        }
        return item.backgroundPath == null ? null : BitmapFactory.decodeFile(item.backgroundPath);
    }

    @Override
    public void draw(Canvas canvas) {
        if (item == null) {
            return;
        }
        if (picture == null) {
            picture = loadPicture();
            // Shrinking and stretching back blurs cheaply; each step of bgEffect halves once more.
            if (picture != null && item.bgEffect > 0) {
                // Example: bgEffect 3 gives factor 8, so a 1080 by 1920 picture goes down to 135
                // by 240 and back up; values above 5 stay at factor 32.
                int factor = 1 << Math.min(item.bgEffect, 5);
                Bitmap small = Bitmap.createScaledBitmap(picture, Math.max(1, picture.getWidth() / factor),
                        Math.max(1, picture.getHeight() / factor), true);
                picture = Bitmap.createScaledBitmap(small, picture.getWidth(), picture.getHeight(), true);
            }
            // With no picture nothing is drawn, and the load is tried again on the next draw.
            if (picture == null) {
                return;
            }
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The larger ratio makes the picture cover the canvas, and the overflow is cut evenly from
        // both sides. Example: a 1000 by 1000 picture on a 500 by 1000 canvas gives scale 1 and a
        // 500 by 1000 crop starting at left 250.
        float scale = Math.max((float) width / picture.getWidth(), (float) height / picture.getHeight());
        int cropWidth = (int) (width / scale);
        int cropHeight = (int) (height / scale);
        int left = (picture.getWidth() - cropWidth) / 2;
        int top = (picture.getHeight() - cropHeight) / 2;
        canvas.drawBitmap(picture, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, width, height), paint);
    }
}

/*
 * Measures where the visible pixels of an icon bitmap lie. One shared instance holds fixed-size
 * scratch buffers whose side is twice the pixel size of 48 dp. getIconBounds draws a bitmap into
 * an alpha-only copy, scans each row for pixels whose alpha exceeds 40, and returns the outer
 * bounds plus a small centre rectangle grown while its corners stay visible. fillGaps smooths the
 * per-row left and right edges found by that scan. The buffers are instance fields, so every call
 * on the shared instance reuses and overwrites the same memory.
 */
package app.freestyle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Random;

import app.launcher.UiUtils;

public final class IconNormalizer {
    /**
     * This lock guards only the creation of the singleton; getIconBounds runs without it.
     */
    public static final Object lock = new Object();
    public final int bitmapSize;

    /**
     * These are the alpha bytes of alphaBitmap, read row by row with a stride of bitmapSize.
     */
    public final byte[] pixels;
    /**
     * For each row this holds the first visible column (rowMax holds the last), or -1 for an empty
     * row. fillGaps later smooths the values.
     */
    public final float[] rowMin;
    public final float[] rowMax;
    public final Bitmap alphaBitmap;
    public final Canvas alphaCanvas;
    public static IconNormalizer instance;

    public IconNormalizer(Context context) {
        bitmapSize = UiUtils.dpToPx(48, context.getResources().getDisplayMetrics()) * 2;
        alphaBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ALPHA_8);
        alphaCanvas = new Canvas(alphaBitmap);
        pixels = new byte[bitmapSize * bitmapSize];
        int[] pixelColors = new int[bitmapSize * bitmapSize];
        rowMin = new float[bitmapSize];
        rowMax = new float[bitmapSize];
        Rect boundsRect = new Rect();
        Rect tempRect = new Rect();
        Bitmap previewBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(previewBitmap);
        Paint whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        Paint xorPaint = new Paint();
        xorPaint.setColor(Color.RED);
        xorPaint.setStyle(Paint.Style.FILL);
        xorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        Paint outlinePaint = new Paint();
        outlinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2.0f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Matrix matrix = new Matrix();
        int[] tempColors = new int[bitmapSize * bitmapSize];
        new Random();
    }

    public static IconNormalizer getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new IconNormalizer(context);
            }
        }
        // The instance is created on the first call with that call's context and reused for every
        // later call.
        return instance;
    }

    // Fills rows marked with -1 by linear interpolation, keeping the outline convex in the given direction.
    public static void fillGaps(int direction, int start, int end, float[] values) {
        // slopes[j] records the slope of the segment that last rewrote values[j], so a later point
        // can test its line against it while backtracking.
        float[] slopes = new float[values.length - 1];
        int last = -1;
        float lastSlope = Float.MAX_VALUE;
        // The value at start is treated as known, so the loop begins after it. Example with
        // direction 1, values [2, -1, 4], start 0 and end 2: row 1 is skipped, row 2 gives slope
        // 1, and row 1 becomes 3.
        for (int index = start + 1; index <= end; index++) {
            if (values[index] <= -1.0f) {
                continue;
            } else {
                if (lastSlope == Float.MAX_VALUE) {
                    last = start;
                } else {
                    float change = ((values[index] - values[last]) / (index - last)) - lastSlope;
                    // The new segment bends against the direction, so earlier points are dropped
                    // one by one. This stops once the line from last to index no longer bends
                    // against the slope stored there, and never goes before start.
                    if (direction * change < 0.0f) {
                        while (true) {
                            if (last <= start) {
                                break;
                            }
                            last--;
                            if (((values[index] - values[last]) / (index - last) - slopes[last]) * direction >= 0.0f) {
                                break;
                            }
                        }
                    }
                }
                lastSlope = (values[index] - values[last]) / (index - last);
                // Every row from last up to, but not including, index is rewritten along the
                // straight line, including rows that held measured values.
                for (int j = last; j < index; j++) {
                    slopes[j] = lastSlope;
                    values[j] = (slopes[j] * (j - last)) + values[last];
                }
                last = index;
            }
        }
    }

    public final Rect[] getIconBounds(Bitmap bitmap) {
        Rect bounds = new Rect();
        Rect inner = new Rect();
        Rect[] rectArr = {bounds, inner};
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = this.bitmapSize;
        if (width > 0 && height > 0) {
            // Larger bitmaps are scaled down so the longer side equals bitmapSize while keeping
            // the aspect ratio. For example, 400 x 200 with a bitmapSize of 288 becomes 288 x 144.
            if (width > size || height > size) {
                int max = Math.max(width, height);
                width = (width * size) / max;
                height = (height * size) / max;
            }
        } else {
            // A non-positive dimension falls back to the full scratch size.
            if (width <= 0 || width > size) {
                width = size;
            }
            if (height <= 0 || height > size) {
                height = size;
            }
        }
        // The reused scratch bitmap is cleared first, so a smaller drawing is not surrounded by
        // pixels from an earlier call.
        this.alphaBitmap.eraseColor(0);
        this.alphaCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, width, height), null);
        ByteBuffer wrap = ByteBuffer.wrap(this.pixels);
        ((Buffer) wrap).rewind();
        this.alphaBitmap.copyPixelsToBuffer(wrap);
        int minX = size + 1;
        // This padding skips the scratch columns past the drawn width at the end of each row.
        int rowPadding = size - width;
        int bottom = -1;
        int maxX = -1;
        int row = 0;
        int top = -1;
        int index = 0;
        float[] maxValues;
        float[] minValues;
        while (true) {
            maxValues = this.rowMax;
            minValues = this.rowMin;
            if (row >= height) {
                break;
            }
            int first = -1;
            int last = -1;
            for (int x = 0; x < width; x++) {
                // Alpha above 40 out of 255 counts as visible, so very faint pixels are ignored.
                if ((this.pixels[index] & 0xff) > 40) {
                    if (first == -1) {
                        first = x;
                    }
                    last = x;
                }
                index++;
            }
            index += rowPadding;
            minValues[row] = first;
            maxValues[row] = last;
            if (first != -1) {
                if (top == -1) {
                    top = row;
                }
                minX = Math.min(minX, first);
                maxX = Math.max(maxX, last);
                bottom = row;
            }
            row++;
        }
        // When no pixel passed the test, both rectangles stay all zero. IconLoadTask relies on a
        // zero width for that case.
        if (top != -1 && maxX != -1) {
            fillGaps(1, top, bottom, minValues);
            fillGaps(-1, top, bottom, maxValues);
            for (int y = 0; y < height; y++) {
                if (!(minValues[y] <= -1.0f)) {
                    float rowEnd = maxValues[y];
                }
            }
            // The edges are inclusive pixel positions, so width() is one less than the number of
            // visible columns.
            bounds.left = minX;
            bounds.right = maxX;
            bounds.top = top;
            bounds.bottom = bottom;
            int centerX = (minX + maxX) / 2;
            int centerY = (top + bottom) / 2;
            // The inner square starts 2 px wide at the centre. It grows one pixel per side while
            // all four corners are visible and left and top stay above 0.
            inner.left = centerX - 1;
            inner.right = centerX + 1;
            inner.top = centerY - 1;
            inner.bottom = centerY + 1;
            while (inner.left > 0 && inner.top > 0 && (this.pixels[(inner.top * size) + inner.left] & 0xff) > 40 && (this.pixels[(inner.top * size) + inner.right] & 0xff) > 40 && (this.pixels[(inner.bottom * size) + inner.left] & 0xff) > 40 && (this.pixels[(inner.bottom * size) + inner.right] & 0xff) > 40) {
                inner.left--;
                inner.right++;
                inner.top--;
                inner.bottom++;
            }
        }
        return rectArr;
    }
}

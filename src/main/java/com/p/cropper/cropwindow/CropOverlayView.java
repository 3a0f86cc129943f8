/*
 * Keeps a crop window over a shown picture and lets the user place it by touch. Drawing and
 * touches do nothing until both the bitmapRect field is set and initCropWindow has run, which
 * takes its rect as a parameter. A press picks a corner or the inside, each move then resizes or
 * shifts cropRect, and lifting the finger ends the drag. onDraw dims the picture around cropRect,
 * adds thirds guidelines and strokes the border.
 */
package com.p.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window drawn over CropImageView's picture: the part outside it is dimmed, and it can
 * be dragged by its inside and resized by its corners, always within bitmapRect (where the picture
 * is shown). With fixAspectRatio it keeps targetAspectRatio (aspectRatioX / aspectRatioY).
 */
public class CropOverlayView extends View {
    /** Guidelines: 0 never, 1 while the window is touched, 2 always. */
    public int guidelines = 1;
    public boolean autoZoomEnabled;
    public boolean fixAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    /**
     * Width over height; it is read only with fixAspectRatio, and a value of zero or below turns
     * the fixed ratio off.
     */
    public float targetAspectRatio = 1f;
    /** Where the picture is shown, in this view's coordinates; null while there is no picture. */
    public Rect bitmapRect;
    /** True once initCropWindow placed the window. */
    public boolean initialized;
    /** The crop window, in this view's coordinates. */
    public final RectF cropRect = new RectF();

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint();
    /**
     * A corner counts as hit within this distance on each axis, so the hit area is a square, not a
     * circle.
     */
    private final float touchRadius;
    private final float minSize;
    /** -1 none, 0..3 the corner being dragged (left-top, right-top, right-bottom, left-bottom), 4 the whole window. */
    private int dragged = -1;
    private float lastX;
    private float lastY;

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One dp in pixels, so every size follows the screen density: at density 2, touchRadius is
        // 48 px and minSize 96 px.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        touchRadius = 24 * dp;
        minSize = 48 * dp;
        dimPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * dp);
        guidePaint.setColor(0x88FFFFFF);
        guidePaint.setStrokeWidth(dp);
    }

    /**
     * Places the window as large as the picture allows: with the fixed ratio, centred; otherwise
     * over the whole picture.
     */
    public void initCropWindow(Rect bitmapRect) {
        // On a null or empty rect, cropRect and initialized stay as they were.
        if (bitmapRect == null || bitmapRect.isEmpty()) {
            return;
        }
        cropRect.set(bitmapRect);
        if (fixAspectRatio && targetAspectRatio > 0) {
            // For a 400x300 picture and ratio 2 the window is 400x200; for ratio 1, 400 high would
            // not fit, so it becomes 300x300, centred.
            float width = bitmapRect.width();
            float height = width / targetAspectRatio;
            if (height > bitmapRect.height()) {
                height = bitmapRect.height();
                width = height * targetAspectRatio;
            }
            float left = bitmapRect.exactCenterX() - width / 2f;
            float top = bitmapRect.exactCenterY() - height / 2f;
            cropRect.set(left, top, left + width, top + height);
        }
        initialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapRect == null || !initialized) {
            return;
        }
        // Top and bottom bands span the full width; the side bands only span the window's height,
        // so no area is dimmed twice.
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, cropRect.top, dimPaint);
        canvas.drawRect(bitmapRect.left, cropRect.bottom, bitmapRect.right, bitmapRect.bottom, dimPaint);
        canvas.drawRect(bitmapRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, bitmapRect.right, cropRect.bottom, dimPaint);
        if (guidelines == 2 || (guidelines == 1 && dragged >= 0)) {
            float w = cropRect.width() / 3f;
            float h = cropRect.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(cropRect.left + w * i, cropRect.top, cropRect.left + w * i, cropRect.bottom, guidePaint);
                canvas.drawLine(cropRect.left, cropRect.top + h * i, cropRect.right, cropRect.top + h * i, guidePaint);
            }
        }
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass through until there is a window to drag.
        if (!isEnabled() || bitmapRect == null || !initialized) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = pick(x, y);
                lastX = x;
                lastY = y;
                // A press outside the window is not consumed, so the parent handles that gesture
                // and this view gets none of its later events.
                if (dragged < 0) {
                    return false;
                }
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged == 4) {
                    move(x - lastX, y - lastY);
                } else if (dragged >= 0) {
                    resize(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = -1;
                invalidate();
                return true;
            default:
                // Other actions, such as a second finger, are consumed only while a drag is
                // running.
                return dragged >= 0;
        }
    }

    private int pick(float x, float y) {
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        // Corners are tested before the inside, so a press near a corner resizes. On a very small
        // window, the first corner in this order wins.
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= touchRadius && Math.abs(y - corners[i][1]) <= touchRadius) {
                return i;
            }
        }
        return cropRect.contains(x, y) ? 4 : -1;
    }

    private void move(float dx, float dy) {
        // Clamps the shift so the window stays on the picture: with cropRect.left 10,
        // bitmapRect.left 0 and dx -30, dx becomes -10.
        dx = Math.max(bitmapRect.left - cropRect.left, Math.min(bitmapRect.right - cropRect.right, dx));
        dy = Math.max(bitmapRect.top - cropRect.top, Math.min(bitmapRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /** Moves the dragged corner to (x, y); the opposite corner stays where it is. */
    private void resize(float x, float y) {
        boolean left = dragged == 0 || dragged == 3;
        boolean top = dragged == 0 || dragged == 1;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;
        // Room from the fixed corner to the picture's edge on the dragged side.
        float maxWidth = left ? anchorX - bitmapRect.left : bitmapRect.right - anchorX;
        float maxHeight = top ? anchorY - bitmapRect.top : bitmapRect.bottom - anchorY;
        // The absolute distance means dragging past the fixed corner does not flip the window; it
        // still grows on the dragged side.
        float width = Math.max(minSize, Math.min(maxWidth, Math.abs(x - anchorX)));
        float height = Math.max(minSize, Math.min(maxHeight, Math.abs(y - anchorY)));
        if (fixAspectRatio && targetAspectRatio > 0) {
            // With a fixed ratio, height follows width and y is ignored: width 200 at ratio 0.5
            // gives 400, and with maxHeight 300 it becomes 300 by 150.
            height = width / targetAspectRatio;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * targetAspectRatio;
            }
        }
        cropRect.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
    }
}

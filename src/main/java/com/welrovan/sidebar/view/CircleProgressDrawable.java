package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * The storage manager's ring: a faint full circle with the used share drawn over it as an arc of
 * sweepAngle degrees, which StorageSizeTask sets once it has measured the data partition.
 */
public class CircleProgressDrawable extends Drawable {
    /**
     * Degrees of the full circle: 0 draws only the track, and 360 closes the ring.
     */
    public int sweepAngle;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public CircleProgressDrawable(Context context) {
        // A stroke of 10 dp, in pixels for this screen.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f,
                context.getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        // Round caps let the arc's ends reach half a stroke past its sweep.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF69DF4D);
    }

    /** Shows a new used share, in degrees of the full circle. */
    public void update(int angle) {
        sweepAngle = angle;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Inset by half the stroke so the ring stays inside the view.
        float half = arcPaint.getStrokeWidth() / 2.0f;
        // Uses the shorter side, so the ring stays round: 200 x 120 bounds give a 120 ring,
        // centred.
        float size = Math.min(bounds.width(), bounds.height());
        ringBounds.set(bounds.centerX() - size / 2 + half, bounds.centerY() - size / 2 + half,
                bounds.centerX() + size / 2 - half, bounds.centerY() + size / 2 - half);
        // The track is drawn first, so the arc paints over it.
        canvas.drawOval(ringBounds, trackPaint);
        // The used share starts at twelve o'clock and runs clockwise.
        canvas.drawArc(ringBounds, -90.0f, sweepAngle, false, arcPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        trackPaint.setAlpha(alpha);
        arcPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        arcPaint.setColorFilter(colorFilter);
        trackPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The track is semi-transparent and the corners are empty, so the drawable is never
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}

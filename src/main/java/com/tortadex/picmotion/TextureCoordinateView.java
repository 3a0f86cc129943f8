package com.tortadex.picmotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import motion.OnCoordinateChangeListener;

/**
 * Overlay of the picture-motion screen where the user marks the points that move. Points are kept
 * in picture coordinates (0..1 on each axis), so they stay put whatever size the view has.
 */
public class TextureCoordinateView extends View {
    private static final float POINT_RADIUS = 12f;

    public final List<PointF> points = new ArrayList<>();
    public PointF selectedPoint;
    public OnCoordinateChangeListener listener;
    public Bitmap bitmap;

    // Where the picture sits in the view (fitted and centred, like the GL preview).
    private final RectF bitmapBounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureCoordinateView(Context context) {
        this(context, null);
    }

    public TextureCoordinateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // White, with the alpha set per point in onDraw.
        paint.setColor(0xFFFFFFFF);
    }

    /** Recomputes where the picture is drawn; call after the bitmap or the size changes. */
    public void updateBitmapBounds() {
        // Before layout (size 0) or without a picture, the bounds are empty and touches are
        // ignored.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            bitmapBounds.setEmpty();
        } else {
            // For example, a 1000×500 picture in a 500×500 view gives scale 0.5. It is drawn
            // 500×250, from y = 125 to y = 375.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            bitmapBounds.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBitmapBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture there is nothing to mark.
        if (bitmapBounds.isEmpty() || event.getAction() != MotionEvent.ACTION_UP
                || !bitmapBounds.contains(event.getX(), event.getY())) {
            // Every event is claimed while a picture is shown, so the later ACTION_UP reaches this
            // view. Only a lift inside the picture adds a point.
            return !bitmapBounds.isEmpty();
        }
        // With bounds starting at (0,125), 500 wide and 250 tall, a lift at (300,250) gives (0.6,
        // 0.5).
        PointF point = new PointF((event.getX() - bitmapBounds.left) / bitmapBounds.width(),
                (event.getY() - bitmapBounds.top) / bitmapBounds.height());
        // Points only accumulate. A tap on the same spot adds another point.
        points.add(point);
        // The newest point is drawn fully opaque and the others at alpha 160.
        selectedPoint = point;
        invalidate();
        if (listener != null) {
            listener.onCoordinatesChanged();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (PointF point : points) {
            paint.setAlpha(point == selectedPoint ? 255 : 160);
            // Points are converted back with the current bounds, so they follow a resize.
            canvas.drawCircle(bitmapBounds.left + point.x * bitmapBounds.width(),
                    bitmapBounds.top + point.y * bitmapBounds.height(), POINT_RADIUS, paint);
        }
    }
}

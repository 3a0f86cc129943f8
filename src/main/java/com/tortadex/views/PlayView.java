/*
 * Draws a white progress ring and, inside it, pause bars while playState is 1, or a play triangle
 * otherwise. Every size comes from the shorter side of the view.
 */
package com.tortadex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The play/pause button of the picture-motion screen, ringed by the animation's progress.
 * playState is 1 while playing; the screen's progress runnable writes progress.
 */
public class PlayView extends View {
    public int playState;
    public int progress;
    public int maxProgress = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final Path triangle = new Path();

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // For a 120 px view the stroke is 10 px, and the ring is inset by that stroke.
        float stroke = size / 12f;
        ring.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        // The arc starts at the top (-90°) and runs clockwise. Progress 25 of 100 sweeps 90°. A
        // maxProgress of 0 draws no arc instead of dividing by zero.
        float sweep = maxProgress > 0 ? 360f * progress / maxProgress : 0f;
        canvas.drawArc(ring, -90f, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        float c = size / 2f;
        // For a 120 px view, c = 60 and r = 24.
        float r = size / 5f;
        if (playState == 1) {
            // Pause: two bars.
            canvas.drawRect(c - r, c - r, c - r / 3f, c + r, paint);
            canvas.drawRect(c + r / 3f, c - r, c + r, c + r, paint);
        } else {
            triangle.reset();
            // The triangle points right, running from 0.7r left of centre to r right of it.
            triangle.moveTo(c - r * 0.7f, c - r);
            triangle.lineTo(c + r, c);
            triangle.lineTo(c - r * 0.7f, c + r);
            triangle.close();
            canvas.drawPath(triangle, paint);
        }
    }
}

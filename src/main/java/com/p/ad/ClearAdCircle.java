/*
 * Draws a round gauge: a translucent dark disc, a faint full ring, a coloured arc of sweepAngle
 * degrees running clockwise from twelve o'clock, and the matching percentage centred inside.
 * onSizeChanged sets the centre, radius and arcBounds that onDraw reads, so drawing depends on a
 * size pass having run first. The constructor builds a linear animator from 0 to 270 whose update
 * callbacks go to a ButtonAnimListener holding this view.
 */
package com.p.ad;

import app.wallpaper2.ButtonAnimListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welrovan.plauncher.R;

public class ClearAdCircle extends View {
    public final Paint paint;
    public float strokeWidth = 20;

    public final int textColor = 0xFF757575;

    public int textSize;

    public float centerX;
    public float centerY;
    public float radius =0;
    public float margin = 0;

    public float textHalfWidth = 0;
    public float sweepAngle = 0;


    public final Rect textBounds = new Rect();
    public final ValueAnimator animator;

    public RectF arcBounds;

    /**
     * textSize, the size the label is actually drawn at, comes from the first ClearAdCircle
     * styleable attribute and is 25 px when that attribute is absent.
     */
    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Takes half the dimension times three, so an 8 px dimension gives a 12 px stroke.
        strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth) / 2 * 3;
        margin = getResources().getDimension(R.dimen.clear_circle_margin);

        paint.setTextSize(getResources().getDimension(R.dimen.clear_textSize) * 3);

        animator = ValueAnimator.ofFloat(0, 270);
        animator.addUpdateListener(new ButtonAnimListener(1, this));
        animator.setInterpolator(new LinearInterpolator());

        //获得自定义属性的数组
        TypedArray array = context.obtainStyledAttributes(attrs, com.p.launcher.R.styleable.ClearAdCircle);
        //获得我们自定义的属性
        textSize = array.getDimensionPixelSize(0, 25);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xd0000000);
        canvas.drawCircle(centerX, centerY, radius + getPaddingLeft(), paint);

        paint.setColor(0x80CCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        // At 180 degrees and above the arc is drawn 0xFFFFE373; below 180 it is 0xFF80ED56.
        if (sweepAngle >= 280) {
            paint.setColor(0xFFFFE373);
        } else if (sweepAngle >= 180) {
            paint.setColor(0xFFFFE373);
        } else {
            paint.setColor(0xFF80ED56);
        }

        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);

        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setTextSize(textSize);
        int percent = (int) this.sweepAngle;
        // Scales degrees to percent in integer maths: 270 gives 2700 / 36 = 75, shown as "75%",
        // and 360 gives 100.
        percent = percent * 10 / 36;
        String text = percent + "%";
        textHalfWidth = paint.measureText(text) / 2;
        paint.getTextBounds(text, 0, text.length() - 1, textBounds);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, centerX - textHalfWidth, centerY + textBounds.height() / 2, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For a 200 by 300 view with 10 px left padding and a 5 px margin, the radius is 100 - 10
        // - 5 = 85; the disc in onDraw adds the padding back, giving 95.
        radius = Math.min(w / 2, h / 2) - this.getPaddingLeft() - margin;
        centerX = (int) getMeasuredWidth() / 2;
        centerY = (int) getMeasuredHeight() / 2;

        // Insetting by half the stroke keeps the whole stroke inside the padded, margined box:
        // with 10 px padding, a 5 px margin and a 12 px stroke, the left edge is 10 + 5 + 6 = 21.
        float left = 0 + this.getPaddingLeft() + margin + (strokeWidth / 2);
        float top = 0 + this.getPaddingTop() + margin + (strokeWidth / 2);
        float right = w - this.getPaddingRight() - margin - 0 - (strokeWidth / 2);
        float bottom = h - this.getPaddingBottom() - margin - 0 - (strokeWidth / 2);
        arcBounds = new RectF(left, top, right, bottom);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}

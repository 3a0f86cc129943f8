package com.p.launcher.setting.dock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import ui.system.SystemBarUtils;

/**
 * The dock's background in one of the shapes of DockBgSettingActivity (1 platform, 2 rectangle,
 * 3 round, 4 arc, 5 rounded), in the chosen colour and opacity; optionally it also fills the
 * navigation bar strip below the dock.
 */
public class DockShapeDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mDensity;
    private final int mNavBarHeight;
    private int mShape;
    private int mColor;
    private int mAlpha;
    private boolean mNavEnable;
    private boolean mIsSetting;

    /** alpha is the opacity 0-255 that the transparency setting gives. */
    public DockShapeDrawable(Context context, int shape, int color, int alpha, boolean navEnable) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mNavBarHeight = SystemBarUtils.getNavigationBarHeight(context.getResources());
        mShape = shape;
        mColor = color;
        mAlpha = alpha;
        mNavEnable = navEnable;
    }

    public void setShape(int shape) {
        mShape = shape;
        invalidateSelf();
    }

    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    public void setNavEnable(boolean navEnable) {
        mNavEnable = navEnable;
        invalidateSelf();
    }

    /** In the settings preview the bounds hold no navigation bar, so a strip of them stands for it. */
    public void setIsSetting(boolean isSetting) {
        mIsSetting = isSetting;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Empty bounds or full transparency draw nothing at all, not even the navigation bar
        // strip.
        if (b.isEmpty() || mAlpha == 0) {
            return;
        }
        // Example: a colour with alpha 128 and a setting of 128 draw at 128 * 128 / 255 = 64. An
        // opaque colour at a setting of 255 stays 255.
        mPaint.setColor(mColor);
        // The chosen colour may carry its own alpha; the transparency setting scales it.
        mPaint.setAlpha(Color.alpha(mColor) * mAlpha / 255);

        int navHeight = 0;
        // The platform shape sits on the bottom edge already, so it never adds the strip.
        if (mNavEnable && mShape != 1) {
            // In the preview the strip is a quarter of the bounds. Bounds 200 px high give a 50 px
            // strip, and the shape is drawn in the top 150 px.
            navHeight = mIsSetting ? b.height() / 4 : mNavBarHeight;
            canvas.drawRect(b.left, b.bottom - navHeight, b.right, b.bottom, mPaint);
        }
        float left = b.left;
        float top = b.top;
        float right = b.right;
        float bottom = b.bottom - navHeight;
        // 8 dp. At density 3 this is 24 px on each side, for the round and rounded shapes only.
        float inset = 8 * mDensity;
        mPath.reset();
        switch (mShape) {
            case 1:
                // A shelf: narrower at the top, full width at the bottom edge.
                float slant = (right - left) * 0.06f;
                mPath.moveTo(left + slant, top + (bottom - top) / 3);
                mPath.lineTo(right - slant, top + (bottom - top) / 3);
                // This uses b.bottom, not bottom, so the shelf always reaches the real bottom
                // edge.
                mPath.lineTo(right, b.bottom);
                mPath.lineTo(left, b.bottom);
                mPath.close();
                canvas.drawPath(mPath, mPaint);
                break;
            case 2:
                canvas.drawRect(left, top, right, bottom, mPaint);
                break;
            case 3:
                mRect.set(left + inset, top + inset, right - inset, bottom - inset);
                // A radius of half the height turns both ends into half circles.
                canvas.drawRoundRect(mRect, mRect.height() / 2, mRect.height() / 2, mPaint);
                break;
            case 4:
                // Flat sides and bottom, the top edge bowed upwards.
                float rise = (bottom - top) / 3;
                mPath.moveTo(left, top + rise);
                // The control point sits rise above top, so the curve's midpoint is (top + rise +
                // 2 * (top - rise) + top + rise) / 4 = top. The bow just touches the top edge.
                mPath.quadTo((left + right) / 2, top - rise, right, top + rise);
                mPath.lineTo(right, bottom);
                mPath.lineTo(left, bottom);
                mPath.close();
                canvas.drawPath(mPath, mPaint);
                break;
            case 5:
            // Any unknown shape value draws the rounded shape.
            default:
                mRect.set(left + inset, top + inset, right - inset, bottom - inset);
                canvas.drawRoundRect(mRect, 16 * mDensity, 16 * mDensity, mPaint);
                break;
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The chosen opacity and the shapes' transparent corners always leave parts of the bounds
        // uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}

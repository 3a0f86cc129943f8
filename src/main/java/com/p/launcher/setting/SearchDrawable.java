package com.p.launcher.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.p.launcher.Utilities;

/**
 * The search bar's background in the desktop search bar settings: a bar of the chosen colour whose
 * corners follow the chosen shape (0 square, 1 rounded, 2 and the pixel shapes 3 and 4 fully
 * round); shape 5 has no background.
 */
public class SearchDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mShape;
    private final float mRoundRadius;

    public SearchDrawable(Context context, int shape, int color, int logo) {
        mShape = shape;
        mPaint.setColor(color);
        mRoundRadius = Utilities.pxFromDp(8, context.getResources().getDisplayMetrics());
    }

    @Override
    public void draw(Canvas canvas) {
        // Shape 5 draws nothing at all, whatever the bounds.
        if (mShape == 5) {
            return;
        }
        Rect bounds = getBounds();
        mRect.set(bounds);
        // Half the height makes the ends semicircles; a 48px tall bar gets a 24px radius. Any
        // shape other than 0, 1 and 5 is fully round.
        float radius = mShape == 0 ? 0 : mShape == 1 ? mRoundRadius : bounds.height() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, since the chosen colour may carry alpha and shape 5 draws nothing.
        return PixelFormat.TRANSLUCENT;
    }
}

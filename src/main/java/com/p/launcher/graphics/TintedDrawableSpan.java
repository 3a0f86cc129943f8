/*
 * Keeps the drawable a square as tall as the text line. getSize sets its bounds from the font
 * metrics, then lets DynamicDrawableSpan measure it. draw tints it with the paint's colour and
 * lets the superclass draw it bottom-aligned.
 */
package com.p.launcher.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.welrovan.plauncher.R;

/**
 * The magnifier in the drawer's search hint, drawn in the hint's colour and at its text size, so
 * it follows the drawer's colour style.
 */
public class TintedDrawableSpan extends DynamicDrawableSpan {
    private final Drawable mDrawable;
    private int mOldTint;

    public TintedDrawableSpan(Context context) {
        super(ALIGN_BOTTOM);
        // mutate() gives this span its own drawable state, so tinting it leaves other drawables
        // loaded from the same resource untouched.
        mDrawable = context.getResources().getDrawable(R.drawable.search_logo_small).mutate();
        mOldTint = 0;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        fm = fm == null ? paint.getFontMetricsInt() : fm;
        // For example, top -20 and bottom 6 give a 26-pixel square.
        int iconSize = fm.bottom - fm.top;
        mDrawable.setBounds(0, 0, iconSize, iconSize);
        return super.getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        int color = paint.getColor();
        // Retints only when the paint's colour has changed since the last draw.
        if (mOldTint != color) {
            mOldTint = color;
            mDrawable.setTint(mOldTint);
        }
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }
}

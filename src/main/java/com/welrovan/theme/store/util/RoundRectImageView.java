/*
 * An ImageView that, while AppStoreHelper.roundCornersEnabled is set, draws its drawable itself
 * inside a rounded-rectangle clip; otherwise it draws exactly as ImageView does. The clip path is
 * built once, from the view's size at the first rounded draw, and then reused, so later size
 * changes keep the old outline.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrovan.plauncher.R;

import helper.AppStoreHelper;

public class RoundRectImageView extends ImageView {

    /**
     * Overwritten in the constructor from R.dimen.preview_corner, truncated to int; a value of
     * zero makes onDraw fall back to the 14 px defaults.
     */
    public int cornerRadius = 14;
    public final int defaultTopLeftRadius = 14;
    public final int defaultTopRightRadius = 14;
    public final int defaultBottomRadius = 14;

    public RoundRectImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        cornerRadius = (int) context.getResources().getDimension(R.dimen.preview_corner);
    }

    /**
     * Built lazily in onDraw and cached after the first build.
     */
    public Path clipPath;

    @Override
    public void onDraw(Canvas canvas) {
        if (!AppStoreHelper.roundCornersEnabled) {
            super.onDraw(canvas);
            return;
        }

        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // A drawable with zero intrinsic width or height draws nothing at all.
        if (w == 0 || h == 0) {
            return;
        }

        Matrix m = getImageMatrix();

        if (m == null && getPaddingTop() == 0 && getPaddingTop() == 0) {
            drawable.draw(canvas);
        } else {
            int saveCnt = canvas.getSaveCount();
            canvas.save();

            if (clipPath == null) {
                clipPath = new Path();

                int topLeftRadius = defaultTopLeftRadius;
                int topRightRadius = defaultTopRightRadius;
                int bottomRadius = defaultBottomRadius;

                // Example for a 200x100 view with radius 14: the path starts at (14,0), curves to
                // (0,14), runs down to (0,86), curves to (14,100), crosses to (186,100), and
                // continues around back to the start. Each corner is a quadratic curve whose
                // control point is the corner itself.
                if (cornerRadius != 0) {
                    topLeftRadius = cornerRadius;
                    topRightRadius = cornerRadius;
                    bottomRadius = cornerRadius;
                }
                int visibleWidth = getWidth();
                int visibleHeight = getHeight();
                clipPath.reset();
                clipPath.moveTo(topLeftRadius, 0);
                clipPath.quadTo(0, 0, 0, topLeftRadius);
                clipPath.lineTo(0, visibleHeight - bottomRadius);
                clipPath.quadTo(0, visibleHeight, bottomRadius, visibleHeight);
                clipPath.lineTo(visibleWidth - bottomRadius, visibleHeight);
                clipPath.quadTo(visibleWidth, visibleHeight, visibleWidth, visibleHeight - bottomRadius);
                clipPath.lineTo(visibleWidth, topRightRadius);
                clipPath.quadTo(visibleWidth, 0, visibleWidth - topRightRadius, 0);
                clipPath.lineTo(topLeftRadius, 0);
                clipPath.close();
            }

            // The clip is applied before the translate, so the outline stays in view coordinates
            // and covers the padding. The drawable is then shifted by the padding and mapped
            // through the image matrix, as ImageView does.
            canvas.clipPath(clipPath);
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (m != null) {
                canvas.concat(m);
            }

            drawable.draw(canvas);
            // Restoring to the saved count undoes the clip, the translate and the matrix together.
            canvas.restoreToCount(saveCnt);
        }
    }
}

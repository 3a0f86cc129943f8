/*
 * Draws its text twice in each frame, with a different shadow layer set on the shared paint before
 * each pass. First comes a wide, faint glow with no offset over the whole view. Then comes a
 * tighter, stronger shadow offset downward, drawn only below the top padding. Blur radii and the
 * offset scale with screen density.
 */
package com.p.launcher.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public class ParallaxStrokeTextView extends AppCompatTextView {

    public ParallaxStrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallaxStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getPaint().setAntiAlias(true);
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // At density 2.0 the glow radius is 5 px, the second radius is 2 px and the downward
        // offset is 1 px.
        float density = metrics.density;
        // First pass: soft glow around the text
        getPaint().setShadowLayer(2.5f * density, 0.0f, 0.0f, 0x33FFFFFF);
        super.draw(canvas);

        // Second pass: clipped below the top padding, with a small downward shadow
        canvas.save();
        // The bounds start at the scroll offsets so the clip stays on the visible area. INTERSECT
        // only narrows any clip already on the canvas.
        canvas.clipRect(
                getScrollX(),
                getScrollY() + getExtendedPaddingTop(),
                getScrollX() + getWidth(),
                getScrollY() + getHeight(),
                Region.Op.INTERSECT
        );

        getPaint().setShadowLayer(1.0f * density, 0.0f, density * 0.5f, 0x66FFFFFF);
        super.draw(canvas);
        // Restore removes the clip, but the second shadow stays on the paint until the next draw
        // sets the glow again.
        canvas.restore();
    }
}

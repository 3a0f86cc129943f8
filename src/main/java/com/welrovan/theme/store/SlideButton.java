package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import theme.AppPrefs;

/**
 * The hint under the wallpaper preview that the picture can be slid sideways: a track with a
 * thumb. WallpaperSetActivity hides it when the picture exactly fills the window.
 */
public class SlideButton extends View {
    public AppPrefs slideCallback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        // Half the height makes both track ends full semicircles; a 40px-tall view gives radius
        // 20.
        float radius = h / 2f;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(0x66000000);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xffffffff);
        // The thumb always sits at the left end, centred at (r, r), 70% of the height across. A
        // 40px view gives a 28px thumb.
        canvas.drawCircle(radius, radius, radius * 0.7f, paint);
    }
}

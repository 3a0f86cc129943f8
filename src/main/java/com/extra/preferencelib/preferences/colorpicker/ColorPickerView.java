/*
 * Draws an HSV colour picker and turns touches into a colour. The colour is held as a hue from 0
 * to 360, a saturation and a value from 0 to 1, and an alpha byte. getColor combines these, and
 * setColor splits a colour back into them. Each draw and each touch first lays out the three
 * rectangles from the current size, so drawing and hit-testing agree. The shaders and the
 * checkerboard are cached and cleared when the size changes or the hue moves. Each accepted touch,
 * and setColor with callback set, reports getColor to the listener.
 */
package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * HSV colour picker: a saturation/value square, a hue bar beside it and, when shown, an alpha bar
 * under it. Dragging in any of them changes the colour and tells the listener.
 */
public class ColorPickerView extends View {

    /**
     * Told of every colour the user drags to.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Decides whether the alpha bar is drawn, touchable and given room in the measured height.
     */
    public boolean alphaSliderVisible;
    // Drawing data built from the current size; set to null to have it built again.
    public Shader cachedShader;
    public Shader cachedGradient;
    public Bitmap cachedBitmap;
    public OnColorChangedListener listener;

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF satValRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();
    /**
     * Hue 360 and hue 0 are the same red; 360 puts the hue marker at the top of the bar.
     */
    private float hue = 360f;
    private float sat;
    private float val = 1f;
    /**
     * Ranges from 0 to 255 and starts fully opaque.
     */
    private int alpha = 0xff;
    // Which of the three parts the current drag started in, so it keeps to it.
    private RectF dragRect;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
        markerPaint.setColor(Color.WHITE);
    }

    public int getColor() {
        // Example: hue 120, sat 1, val 1 and alpha 255 give opaque green, 0xFF00FF00.
        return Color.HSVToColor(alpha, new float[]{hue, sat, val});
    }

    public void setColor(int color, boolean callback) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Alpha is read from the colour itself, since colorToHSV yields only hue, saturation and
        // value.
        alpha = Color.alpha(color);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        // The square's shader depends on the hue.
        cachedShader = null;
        // With callback false the listener is not told, but the view still redraws.
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no limit on width, the view takes 280dp.
            width = (int) (280 * density);
        }
        // The square is as high as the width left of the hue bar, plus the alpha bar when shown.
        int height = width - (int) (40 * density) + (alphaSliderVisible ? (int) (40 * density) : 0);
        // Example at density 2 and width 560: 560 − 80 gives a height of 480, or 560 when the
        // alpha bar is shown.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradients use the old rectangles' absolute coordinates, so all three are rebuilt at
        // the next draw.
        cachedShader = null;
        cachedGradient = null;
        cachedBitmap = null;
    }

    private void layoutRects() {
        // Example at density 2 on a 560 by 560 view with the alpha bar: pad is 16 and bar is 48.
        // The square runs from 16 to 480 both ways. The hue bar spans x 496 to 544. The alpha bar
        // spans y 496 to 544.
        float pad = 8 * density;
        float bar = 24 * density;
        float bottom = getHeight() - pad - (alphaSliderVisible ? bar + pad : 0);
        satValRect.set(pad, pad, getWidth() - 2 * pad - bar, bottom);
        hueRect.set(getWidth() - pad - bar, pad, getWidth() - pad, bottom);
        alphaRect.set(pad, getHeight() - pad - bar, getWidth() - pad, getHeight() - pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutRects();
        // A view too small for its bars draws nothing at all.
        if (satValRect.width() <= 0 || satValRect.height() <= 0) {
            return;
        }
        if (cachedShader == null) {
            // Value fades from white at the top to black at the bottom. Multiplied by the
            // saturation gradient, which runs from white to the pure hue, each point gets the
            // colour for its sat and val.
            Shader value = new LinearGradient(0, satValRect.top, 0, satValRect.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
            Shader saturation = new LinearGradient(satValRect.left, 0, satValRect.right, 0,
                    Color.WHITE, Color.HSVToColor(new float[]{hue, 1f, 1f}), Shader.TileMode.CLAMP);
            cachedShader = new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY);
        }
        paint.setShader(cachedShader);
        canvas.drawRect(satValRect, paint);

        if (cachedGradient == null) {
            int[] hues = new int[7];
            for (int i = 0; i < hues.length; i++) {
                // Seven stops run from hue 360 down to 0 in 60-degree steps, so the top of the bar
                // is 360, matching the marker and touch maths.
                hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
            }
            cachedGradient = new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP);
        }
        paint.setShader(cachedGradient);
        canvas.drawRect(hueRect, paint);

        if (alphaSliderVisible) {
            if (cachedBitmap == null) {
                // A checkerboard shows through the transparent end of the bar.
                int cell = Math.max(1, (int) (4 * density));
                cachedBitmap = Bitmap.createBitmap(cell * 2, cell * 2, Bitmap.Config.ARGB_8888);
                Canvas checker = new Canvas(cachedBitmap);
                Paint cellPaint = new Paint();
                cellPaint.setColor(Color.LTGRAY);
                checker.drawColor(Color.WHITE);
                checker.drawRect(0, 0, cell, cell, cellPaint);
                checker.drawRect(cell, cell, cell * 2, cell * 2, cellPaint);
            }
            // Only the checkerboard bitmap is cached; its shader is made anew on each draw.
            paint.setShader(new BitmapShader(cachedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(alphaRect, paint);
            int opaque = Color.HSVToColor(new float[]{hue, sat, val});
            // Fades from the current colour fully transparent on the left to fully opaque on the
            // right.
            paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0,
                    opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, paint);
            // Example: alpha 128 on a 464-pixel bar puts the marker about 233 pixels from its left
            // edge.
            float ax = alphaRect.left + alpha / 255f * alphaRect.width();
            canvas.drawRect(ax - 2 * density, alphaRect.top, ax + 2 * density, alphaRect.bottom, markerPaint);
        }
        paint.setShader(null);

        float x = satValRect.left + sat * satValRect.width();
        // Value 1 sits at the top, so y grows as val falls.
        float y = satValRect.top + (1f - val) * satValRect.height();
        canvas.drawCircle(x, y, 6 * density, markerPaint);
        float hy = hueRect.top + (360f - hue) / 360f * hueRect.height();
        canvas.drawRect(hueRect.left, hy - 2 * density, hueRect.right, hy + 2 * density, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        layoutRects();
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The square is tested first. A down outside every part sets dragRect to null, so the
            // gesture is ignored until the next down.
            if (satValRect.contains(x, y)) {
                dragRect = satValRect;
            } else if (hueRect.contains(x, y)) {
                dragRect = hueRect;
            } else if (alphaSliderVisible && alphaRect.contains(x, y)) {
                dragRect = alphaRect;
            } else {
                dragRect = null;
            }
        }
        // Later events of a drag keep to the part chosen at its down, even after the finger leaves
        // that part.
        if (dragRect == null) {
            return false;
        }
        // Example: a touch 116 pixels into a 464-pixel-wide square gives fx 0.25, so sat becomes
        // 0.25.
        float fx = clamp((x - dragRect.left) / dragRect.width());
        float fy = clamp((y - dragRect.top) / dragRect.height());
        if (dragRect == satValRect) {
            sat = fx;
            val = 1f - fy;
        } else if (dragRect == hueRect) {
            // The top of the bar is 360 and the bottom is 0, as drawn.
            hue = 360f - fy * 360f;
            // The square's saturation gradient ends at the pure hue, so it must be rebuilt.
            cachedShader = null;
        } else {
            // Rounded to a whole value from 0 to 255.
            alpha = Math.round(fx * 255);
        }
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        invalidate();
        return true;
    }

    private static float clamp(float f) {
        // Keeps a touch outside the part at that part's nearest edge.
        return Math.max(0f, Math.min(1f, f));
    }
}

package com.p.launcher.compat;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Drawing helpers that need API 21 (the A-Z ruler's pill-shaped background).
 */
public final class CompatDrawUtils {
    private CompatDrawUtils() {
    }

    /** A rectangle with fully round ends: the corner radius is half its width. */
    public static void drawRoundRect(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {
        float radius = (right - left) / 2f;
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);
    }
}

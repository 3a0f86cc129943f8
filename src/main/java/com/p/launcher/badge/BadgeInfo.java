package com.p.launcher.badge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.HashSet;
import java.util.Set;

/**
 * The notifications one app (package and user) has showing, counted for its icon's badge.
 */
public class BadgeInfo {
    // Keys rather than a plain count: the same notification updated again must not count twice.
    private final Set<String> mNotificationKeys = new HashSet<>();

    /**
     * Returns false when the key is already held, so a repeated post of one notification leaves
     * the count as it was.
     */
    public boolean addNotificationKey(String key) {
        return mNotificationKeys.add(key);
    }

    /**
     * Returns false when the key was not held, so a second removal changes nothing.
     */
    public boolean removeNotificationKey(String key) {
        return mNotificationKeys.remove(key);
    }

    public int getNotificationCount() {
        return mNotificationKeys.size();
    }

    /** A red dot with the count in it, centred on (cx, cy); icons and folders draw it alike. */
    public static void drawBadge(Canvas canvas, int count, float cx, float cy, float radius) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Counts above 99 show as "99+". Ascent is negative, so subtracting half of ascent plus
        // descent puts the text's middle on cy rather than its baseline.
        canvas.drawText(count > 99 ? "99+" : String.valueOf(count), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}

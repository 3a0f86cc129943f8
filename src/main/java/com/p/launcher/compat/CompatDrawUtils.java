package com.p.launcher.compat;

import android.app.usage.UsageEvents;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * Small platform calls shared by the icon providers, the drawer's ruler and the usage screen.
 */
public final class CompatDrawUtils {
    /**
     * Both log calls share this tag so their lines can be filtered together.
     */
    private static final String TAG = "UsageEvents";

    /**
     * Static helpers only; never instantiated.
     */
    private CompatDrawUtils() {
    }

    /** The activity's icon at the display's own density. */
    public static Drawable getIcon(LauncherActivityInfo info) {
        return info.getIcon(0);
    }

    /** A pill: the corners are rounded by half the height. */
    public static void drawRoundRect(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {
        // A bar from top 10 to bottom 30 gets radius 10, so both ends are full semicircles.
        float radius = (bottom - top) / 2;
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);
    }

    /** Logs the event that starts a package's run of events. */
    public static void markEvent(UsageEvents.Event event) {
        Log.d(TAG, "start " + event.getPackageName() + " " + event.getEventType() + " " + event.getTimeStamp());
    }

    /** Logs the first and last foreground events of the day. */
    public static void markEventBoundary(UsageEvents.Event event) {
        Log.d(TAG, "bound " + event.getPackageName() + " " + event.getEventType() + " " + event.getTimeStamp());
    }
}

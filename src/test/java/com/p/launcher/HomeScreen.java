package com.p.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

/** A finger on the Launcher started from its HOME intent: touches, long presses and drags. */
final class HomeScreen {
    final Context context;
    final Launcher launcher;

    HomeScreen(Context context) {
        this.context = context;
        // A finger on the screen puts the window in touch mode, as on a device (the drawer drags only then).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        launcher = LauncherTest.start(context).get();
        // Lets the first load and bind finish.
        wait(100);
    }

    /** Lets the clock run on: long presses, page turns and drop animations. */
    static void wait(int millis) {
        // Advances the main looper's clock, so timed work such as long presses runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        LauncherTest.idle();
    }

    /** A finger on a Launcher already started (one that Widgets placed a widget on). */
    HomeScreen(Launcher launcher) {
        this.context = launcher;
        this.launcher = launcher;
    }

    void touch(int action, int[] at) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time for every event, moves included. Meta state is 0.
        MotionEvent ev = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        // Sent through the drag layer, which handles drags and hands touches down to its children.
        launcher.mDragLayer.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** The centre of a view, in drag-layer coordinates. */
    int[] at(View v) {
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(v, r);
        return new int[]{r.centerX(), r.centerY()};
    }

    /** The middle of the icon a view shows, in drag-layer coordinates. */
    int[] iconOf(View v) {
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(v, r);
        // Top plus padding plus half the icon size is the icon's middle above its label. For
        // example, 100 + 8 + 96 / 2 = 156.
        return new int[]{r.centerX(), r.top + v.getPaddingTop() + launcher.getDeviceProfile().iconSizePx / 2};
    }

    /** A cell's centre on a layout, in drag-layer coordinates. */
    int[] cell(CellLayout layout, int x, int y) {
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(layout, r);
        int[] p = new int[2];
        layout.cellToCenterPoint(x, y, p);
        // cellToCenterPoint is relative to the layout, so the layout's offset in the drag layer is
        // added.
        return new int[]{r.left + p[0], r.top + p[1]};
    }

    void longPress(View v) {
        touch(MotionEvent.ACTION_DOWN, at(v));
        // 50 ms past the long-press timeout, so the long press has surely fired.
        wait(ViewConfiguration.getLongPressTimeout() + 50);
    }

    /** Long-presses the view, moves the finger to the point in a few steps and lets go. */
    void drag(View v, int[] to) {
        int[] from = at(v);
        longPress(v);
        for (int i = 1; i <= 4; i++) {
            // Quarter steps with integer division. From 100 to 300 that gives 150, 200, 250, 300,
            // so the last move lands exactly on the target.
            touch(MotionEvent.ACTION_MOVE, new int[]{from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4});
        }
        touch(MotionEvent.ACTION_UP, to);
        // 500 ms for the drop animation and save.
        wait(500);
    }

    CellLayout page(int index) {
        // Pages are the workspace's children, in order.
        return (CellLayout) launcher.mWorkspace.getChildAt(index);
    }

    /** container, screen, cellX and cellY saved for a package's icon, or null. */
    long[] saved(String packageName) {
        // Matches any activity of the package by "component=<package>/" in the saved intent. Only
        // the first row is read.
        try (Cursor c = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"container", "screen", "cellX", "cellY"}, "intent LIKE ?",
                new String[]{"%component=" + packageName + "/%"}, null)) {
            return c.moveToNext() ? new long[]{c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3)} : null;
        }
    }
}

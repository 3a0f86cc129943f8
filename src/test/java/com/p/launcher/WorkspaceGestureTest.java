package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Double tap, two-finger rotate and two-finger shove on an empty spot run the action stored for them. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceGestureTest {
    private static final String CLOCK = "com.example.clock/com.example.clock.MainActivity";
    private Context context;
    private HomeScreen home;
    private int[] empty;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        InstalledApps.installPhoneApps(context);
    }

    private void start(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
        home = new HomeScreen(context);
        empty = new int[]{home.at(home.launcher.mWorkspace)[0], home.cell(home.page(0), 2, 3)[1]};
    }

    /** Two fingers: the second lands at `from`, moves to `to` in a few steps, then both lift. */
    private void twoFingers(int[] from, int[] to) {
        touch(MotionEvent.ACTION_DOWN, empty);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), empty, from);
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, new int[]{empty[0], empty[1] + (to[1] - from[1]) * i / 8},
                    new int[]{from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4});
        }
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), empty, to);
        touch(MotionEvent.ACTION_UP, empty);
        HomeScreen.wait(100);
    }

    private void touch(int action, int[]... at) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[at.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[at.length];
        for (int i = 0; i < at.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[i][0];
            coords[i].y = at[i][1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, at.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        home.launcher.mDragLayer.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private void doubleTap() {
        touch(MotionEvent.ACTION_DOWN, empty);
        touch(MotionEvent.ACTION_UP, empty);
        HomeScreen.wait(100);
        touch(MotionEvent.ACTION_DOWN, empty);
        touch(MotionEvent.ACTION_UP, empty);
        HomeScreen.wait(400);
    }

    private String started() {
        Intent intent = shadowOf(home.launcher).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().flattenToString();
    }

    @Test
    public void aDoubleTapStartsTheAppStoredForIt() {
        start("pref_gesture_desktop_double_tap_string", CLOCK);
        doubleTap();
        assertEquals(CLOCK, started());
    }

    @Test
    public void aDoubleTapSetToNoneStartsNothing() {
        start("pref_gesture_desktop_double_tap_string", "none");
        doubleTap();
        assertNull(started());
    }

    @Test
    public void aClockwiseTwoFingerTurnStartsTheAppStoredForIt() {
        start("pref_gesture_two_fingers_rotate_cw_string", CLOCK);
        // The second finger swings from right of the first to below it: a quarter turn clockwise.
        twoFingers(new int[]{empty[0] + 300, empty[1]}, new int[]{empty[0], empty[1] + 300});
        assertEquals(CLOCK, started());
    }

    @Test
    public void aTwoFingerShoveUpStartsTheAppStoredForIt() {
        start("pref_gesture_two_fingers_up_string", CLOCK);
        // Both fingers move up together; their average rises well past 200 pixels.
        twoFingers(new int[]{empty[0] + 100, empty[1]}, new int[]{empty[0] + 100, empty[1] - 1200});
        assertEquals(CLOCK, started());
    }
}

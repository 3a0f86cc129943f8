/*
 * Sends touch sequences to the launcher's drag layer and checks which activity each gesture
 * starts. Before the HomeScreen is built, start writes the choice for one gesture to default
 * shared preferences. touch builds one MotionEvent from any number of points; swipe, twoFingers
 * and doubleTap combine it into gestures anchored at the empty spot that start computes. started
 * returns the next started activity as a flattened component, or null, so a second call checks
 * that nothing else was started.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

/** Gestures on the pages (swipes, pinches, double tap, two-finger rotate and shove) run the action stored for them. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceGestureTest {
    /**
     * Flattened component strings: the form that is stored as a gesture's choice and that started
     * returns.
     */
    private static final String CLOCK = "com.example.clock/com.example.clock.MainActivity";
    private static final String NOTES = "com.example.notes/com.example.notes.MainActivity";
    private Context context;
    private HomeScreen home;
    /**
     * A point on page 0 with no icon, recomputed by every start call.
     */
    private int[] empty;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        InstalledApps.installPhoneApps(context);
    }

    /** Starts the home screen with a gesture's choice stored (none stored: the settings' defaults). */
    private void start(String key, String value) {
        if (key != null) {
            // Committed before the HomeScreen is built, so the launcher already has the choice
            // when it starts.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
        }
        home = new HomeScreen(context);
        empty = new int[]{home.at(home.launcher.mWorkspace)[0], home.cell(home.page(0), 2, 3)[1]};
    }

    /** Two fingers: the second lands at `from`, moves to `to` in a few steps, then both lift. */
    private void twoFingers(int[] from, int[] to) {
        touch(MotionEvent.ACTION_DOWN, empty);
        // The pointer index sits in the action's upper bits: 1 shifted by
        // ACTION_POINTER_INDEX_SHIFT marks the second finger going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), empty, from);
        for (int i = 1; i <= 4; i++) {
            // The first finger moves half as far as the second in y. For the upward shove of 1200
            // the first finger ends 600 higher and the second 1200 higher, so their average rises
            // 900.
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
            // Pointer ids follow argument order: 0 for the first point, 1 for the second.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[i][0];
            coords[i].y = at[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. Meta state and button state are 0, x and y
        // precision are 1, and device, edge flags, source and flags are 0.
        MotionEvent ev = MotionEvent.obtain(now, now, action, at.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Dispatched to the drag layer, above the workspace, so anything between them sees the
        // touch as it would a real one.
        home.launcher.mDragLayer.dispatchTouchEvent(ev);
        // Recycled after dispatch because obtain takes the event from a shared pool.
        ev.recycle();
    }

    /** One finger from a point by the offset, in four steps. */
    private void swipe(int[] from, int dx, int dy) {
        touch(MotionEvent.ACTION_DOWN, from);
        for (int i = 1; i <= 4; i++) {
            // Each step adds a quarter of the offset, so the fourth move already reaches the end
            // point where the finger lifts.
            touch(MotionEvent.ACTION_MOVE, new int[]{from[0] + dx * i / 4, from[1] + dy * i / 4});
        }
        touch(MotionEvent.ACTION_UP, new int[]{from[0] + dx, from[1] + dy});
        HomeScreen.wait(500);
    }

    private void doubleTap() {
        // Two full down-up pairs at the same point, 100 ms apart.
        touch(MotionEvent.ACTION_DOWN, empty);
        touch(MotionEvent.ACTION_UP, empty);
        HomeScreen.wait(100);
        touch(MotionEvent.ACTION_DOWN, empty);
        touch(MotionEvent.ACTION_UP, empty);
        HomeScreen.wait(400);
    }

    private String started() {
        Intent intent = shadowOf(home.launcher).getNextStartedActivity();
        // A null intent means nothing was started, and null is returned rather than failing on
        // getComponent.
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

    @Test
    public void aSwipeUpOnThePagesOpensTheDrawer() {
        start(null, null);
        // A third of the workspace height straight up, with no sideways part.
        swipe(empty, 0, -home.launcher.mWorkspace.getHeight() / 3);
        assertTrue(home.launcher.isAppsViewVisible());
    }

    @Test
    public void aSwipeDownFromAnIconStartsTheAppStoredForItNotTheIcon() {
        start("pref_gesture_swipe_down_string", CLOCK);
        swipe(home.iconOf(LauncherTest.icon(home.launcher, "Notes")), 0, home.launcher.mWorkspace.getHeight() / 3);
        assertEquals(CLOCK, started());
        // The null second read shows only the stored app started; the Notes icon's own app did not
        // open as well.
        assertNull(started());
    }

    @Test
    public void aSwipeMoreAcrossThanUpOpensTheSidebarNotTheDrawer() {
        start(null, null);
        int width = home.launcher.mWorkspace.getWidth();
        // Starts at cell (0, 3) and moves two-thirds of the width across but only a quarter of it
        // up; the larger sideways part decides the gesture.
        swipe(home.cell(home.page(0), 0, 3), width * 2 / 3, -width / 4);
        assertTrue(home.launcher.mSlidingMenu.isMenuShowing());
        assertFalse(home.launcher.isAppsViewVisible());
    }

    @Test
    public void aPinchInAndAPinchOutStartTheAppsStoredForThem() {
        // The pinch-out choice is written first, and start then adds the pinch-in choice before
        // building the screen, so both are stored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_gesture_pinch_out_string", NOTES).commit();
        start("pref_gesture_pinch_in_string", CLOCK);
        // The second finger, level with the first, comes close to it; then it goes out again.
        twoFingers(new int[]{empty[0] + 400, empty[1]}, new int[]{empty[0] + 50, empty[1]});
        assertEquals(CLOCK, started());
        // The same two points in reverse order spread the fingers apart.
        twoFingers(new int[]{empty[0] + 50, empty[1]}, new int[]{empty[0] + 400, empty[1]});
        assertEquals(NOTES, started());
    }
}

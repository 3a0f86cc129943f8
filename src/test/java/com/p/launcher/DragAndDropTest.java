package com.p.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Long-press, drag and drop on the home screen started from its HOME intent. */
@RunWith(RobolectricTestRunner.class)
public class DragAndDropTest {
    private Context context;
    private Launcher launcher;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        InstalledApps.installPhoneApps(context);
        launcher = LauncherTest.start(context).get();
        wait(100);
    }

    /** Lets the clock run on: long presses, page turns and drop animations. */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        LauncherTest.idle();
    }

    private void touch(int action, int[] at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        launcher.mDragLayer.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** The centre of a view (dy from its top if given), in drag-layer coordinates. */
    private int[] at(View v, int dy) {
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(v, r);
        return new int[]{r.centerX(), dy < 0 ? r.centerY() : r.top + dy};
    }

    /** A cell's centre on a layout, in drag-layer coordinates. */
    private int[] cell(CellLayout layout, int x, int y) {
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(layout, r);
        int[] p = new int[2];
        layout.cellToCenterPoint(x, y, p);
        return new int[]{r.left + p[0], r.top + p[1]};
    }

    private void longPress(View v) {
        touch(MotionEvent.ACTION_DOWN, at(v, -1));
        wait(ViewConfiguration.getLongPressTimeout() + 50);
    }

    /** Long-presses the view, moves the finger to the point in a few steps and lets go. */
    private void drag(View v, int[] to) {
        int[] from = at(v, -1);
        longPress(v);
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, new int[]{from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4});
        }
        touch(MotionEvent.ACTION_UP, to);
        wait(500);
    }

    private CellLayout page(int index) {
        return (CellLayout) launcher.mWorkspace.getChildAt(index);
    }

    private static CellLayout.LayoutParams lp(View v) {
        return (CellLayout.LayoutParams) v.getLayoutParams();
    }

    /** container, screen, cellX and cellY saved for a package's icon, or null. */
    private long[] saved(String packageName) {
        try (Cursor c = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"container", "screen", "cellX", "cellY"}, "intent LIKE ?",
                new String[]{"%component=" + packageName + "/%"}, null)) {
            return c.moveToNext() ? new long[]{c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3)} : null;
        }
    }

    @Test
    public void draggingAnIconToAnotherCellMovesItAndSavesTheMove() {
        View notes = LauncherTest.icon(launcher, "Notes");

        drag(notes, cell(page(0), 2, 3));

        assertSame(notes, page(0).getChildAt(2, 3));
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertArrayEquals(new long[]{-100, 0, 2, 3}, saved("com.example.notes"));
        // The drag closed the icon's menu, and the empty page it offered is gone again.
        assertNull(launcher.mWorkspace.mQuickAction);
        assertEquals(1, launcher.mWorkspace.getChildCount());
    }

    @Test
    public void restingAtTheEdgeTurnsToANewPageThatTheDropKeeps() {
        View notes = LauncherTest.icon(launcher, "Notes");
        int[] edge = at(launcher.mWorkspace, -1);
        edge[0] = launcher.mWorkspace.getWidth() - 5;

        longPress(notes);
        touch(MotionEvent.ACTION_MOVE, edge);
        wait(800);
        touch(MotionEvent.ACTION_MOVE, edge);
        int[] target = cell(page(1), 1, 2);
        touch(MotionEvent.ACTION_MOVE, target);
        touch(MotionEvent.ACTION_UP, target);
        wait(500);

        assertSame(page(1), notes.getParent());
        assertArrayEquals(new long[]{-100, 1, 1, 2}, saved("com.example.notes"));
        assertEquals(2, launcher.mWorkspace.getChildCount());
    }

    @Test
    public void droppingOnTheRemoveTargetTakesTheIconOffTheHomeScreen() {
        View notes = LauncherTest.icon(launcher, "Notes");

        drag(notes, at(launcher.mDropTargetBar, -1));

        assertNull(LauncherTest.icon(launcher, "Notes"));
        assertNull(saved("com.example.notes"));
        assertEquals(View.INVISIBLE, launcher.mDropTargetBar.getVisibility());
    }

    @Test
    public void aDropOnAnOccupiedCellTakesTheNearestFreeCell() {
        View music = LauncherTest.icon(launcher, "Music");
        View occupant = page(0).getChildAt(3, 0);
        int[] corner = cell(page(0), 3, 0);
        // Towards the cell's corner, away from the icon itself.
        corner[0] += page(0).getCellWidth() / 2 - 3;
        corner[1] += page(0).getCellHeight() / 2 - 3;

        drag(music, corner);

        assertEquals(3, lp(music).cellX);
        assertEquals(1, lp(music).cellY);
        assertSame(occupant, page(0).getChildAt(3, 0));
        assertArrayEquals(new long[]{-100, 0, 3, 1}, saved("com.example.music"));
    }

    @Test
    public void aDropOnTheFullDockPutsTheIconBack() {
        View notes = LauncherTest.icon(launcher, "Notes");
        CellLayout dock = launcher.mHotseat.getLayout();
        int[] corner = cell(dock, 2, 0);
        corner[0] += dock.getCellWidth() / 2 - 3;

        drag(notes, corner);

        assertSame(page(0), notes.getParent());
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertArrayEquals(new long[]{-100, 0, 2, 1}, saved("com.example.notes"));
    }

    @Test
    public void lettingGoWithoutMovingKeepsTheIconAndItsMenu() {
        View notes = LauncherTest.icon(launcher, "Notes");

        longPress(notes);
        touch(MotionEvent.ACTION_UP, at(notes, -1));
        wait(500);

        assertNotNull(launcher.mWorkspace.mQuickAction);
        assertTrue(launcher.mWorkspace.mQuickAction.isShowing());
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertEquals(View.INVISIBLE, launcher.mDropTargetBar.getVisibility());
        assertArrayEquals(new long[]{-100, 0, 2, 1}, saved("com.example.notes"));
    }
}

/*
 * Robolectric tests that drive the home screen with simulated touches through HomeScreen and check
 * where an icon ends up, both among the CellLayout children and in the saved favourites row. Each
 * test first installs the phone apps, then starts a new Launcher. Most moves go through
 * HomeScreen.drag, which long-presses, moves in four steps, lets go and waits for the drop to
 * finish. Saved places are read as container, screen, cellX and cellY, with -100 as the container
 * these tests expect for the pages.
 */
package com.p.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Long-press, drag and drop on the home screen started from its HOME intent. */
@RunWith(RobolectricTestRunner.class)
public class DragAndDropTest {
    private HomeScreen home;
    private Launcher launcher;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The packages must be registered before the Launcher starts, so the Launcher it starts
        // already finds them.
        InstalledApps.installPhoneApps(context);
        home = new HomeScreen(context);
        launcher = home.launcher;
    }

    /**
     * Throws ClassCastException if the view does not sit in a CellLayout.
     */
    private static CellLayout.LayoutParams lp(View v) {
        return (CellLayout.LayoutParams) v.getLayoutParams();
    }

    @Test
    public void draggingAnIconToAnotherCellMovesItAndSavesTheMove() {
        View notes = LauncherTest.icon(launcher, "Notes");

        home.drag(notes, home.cell(home.page(0), 2, 3));

        assertSame(notes, home.page(0).getChildAt(2, 3));
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertArrayEquals(new long[]{-100, 0, 2, 3}, home.saved("com.example.notes"));
        // The drag closed the icon's menu, and the empty page it offered is gone again.
        assertNull(launcher.mWorkspace.mQuickAction);
        // A single page means the extra page offered during the drag was taken away when nothing
        // was dropped on it.
        assertEquals(1, launcher.mWorkspace.getChildCount());
    }

    @Test
    public void restingAtTheEdgeTurnsToANewPageThatTheDropKeeps() {
        View notes = LauncherTest.icon(launcher, "Notes");
        // This is the workspace centre, with x moved to 5 px inside its right edge and y left at
        // the centre.
        int[] edge = home.at(launcher.mWorkspace);
        edge[0] = launcher.mWorkspace.getWidth() - 5;

        home.longPress(notes);
        home.touch(MotionEvent.ACTION_MOVE, edge);
        // Resting 800 ms at the edge lets the page turn run before the finger goes on, so page(1)
        // exists only because the drag offered it.
        HomeScreen.wait(800);
        home.touch(MotionEvent.ACTION_MOVE, edge);
        int[] target = home.cell(home.page(1), 1, 2);
        home.touch(MotionEvent.ACTION_MOVE, target);
        home.touch(MotionEvent.ACTION_UP, target);
        HomeScreen.wait(500);

        assertSame(home.page(1), notes.getParent());
        assertArrayEquals(new long[]{-100, 1, 1, 2}, home.saved("com.example.notes"));
        // The page that took the drop is kept, so two pages remain.
        assertEquals(2, launcher.mWorkspace.getChildCount());
    }

    @Test
    public void droppingOnTheRemoveTargetTakesTheIconOffTheHomeScreen() {
        View notes = LauncherTest.icon(launcher, "Notes");

        home.drag(notes, home.at(launcher.mDropTargetBar));

        assertNull(LauncherTest.icon(launcher, "Notes"));
        assertNull(home.saved("com.example.notes"));
        // The bar that appeared during the drag hides again after the drop.
        assertEquals(View.INVISIBLE, launcher.mDropTargetBar.getVisibility());
    }

    @Test
    public void aDropOnAnOccupiedCellTakesTheNearestFreeCell() {
        View music = LauncherTest.icon(launcher, "Music");
        View occupant = home.page(0).getChildAt(3, 0);
        // Half a cell less 3 px moves the point 3 px inside the cell's bottom-right corner, so
        // with a 100 px cell it adds 47 px on each axis.
        int[] corner = home.cell(home.page(0), 3, 0);
        // Towards the cell's corner, away from the icon itself.
        corner[0] += home.page(0).getCellWidth() / 2 - 3;
        corner[1] += home.page(0).getCellHeight() / 2 - 3;

        home.drag(music, corner);

        assertEquals(3, lp(music).cellX);
        assertEquals(1, lp(music).cellY);
        // The occupant keeps (3,0), and Music takes the free cell below it, (3,1).
        assertSame(occupant, home.page(0).getChildAt(3, 0));
        assertArrayEquals(new long[]{-100, 0, 3, 1}, home.saved("com.example.music"));
    }

    @Test
    public void aDropOnTheFullDockPutsTheIconBack() {
        View notes = LauncherTest.icon(launcher, "Notes");
        CellLayout dock = launcher.mHotseat.getLayout();
        // Only x moves, to 3 px inside the right edge of dock cell 2.
        int[] corner = home.cell(dock, 2, 0);
        corner[0] += dock.getCellWidth() / 2 - 3;

        home.drag(notes, corner);

        assertSame(home.page(0), notes.getParent());
        assertEquals(View.VISIBLE, notes.getVisibility());
        // Notes keeps its old place (-100, 0, 2, 1), so the refused drop changes nothing that is
        // saved.
        assertArrayEquals(new long[]{-100, 0, 2, 1}, home.saved("com.example.notes"));
    }

    @Test
    public void lettingGoWithoutMovingKeepsTheIconAndItsMenu() {
        View notes = LauncherTest.icon(launcher, "Notes");

        home.longPress(notes);
        // Letting go at the icon's own centre with no move in between is what keeps the long-press
        // menu open.
        home.touch(MotionEvent.ACTION_UP, home.at(notes));
        HomeScreen.wait(500);

        assertNotNull(launcher.mWorkspace.mQuickAction);
        assertTrue(launcher.mWorkspace.mQuickAction.isShowing());
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertEquals(View.INVISIBLE, launcher.mDropTargetBar.getVisibility());
        assertArrayEquals(new long[]{-100, 0, 2, 1}, home.saved("com.example.notes"));
    }

    @Test
    public void aLongPressOnADrawerAppDragsItOntoThePagesWhereTheDropIsSaved() {
        // Music leaves the pages, so only the drawer still has it.
        BubbleTextView music = LauncherTest.icon(launcher, "Music");
        // With Music taken off the pages, the only place to drag it from is the drawer.
        launcher.removeItem(music, (ItemInfo) music.getTag(), true);
        launcher.showAppsView(false, false);
        HomeScreen.wait(300);
        View inDrawer = null;
        ViewGroup list = launcher.mAppsView.findViewById(com.welrovan.plauncher.R.id.apps_list_view);
        // Only the children the list has laid out are scanned, and the last match wins. If Music
        // is not laid out, inDrawer stays null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof BubbleTextView && "Music".contentEquals(((BubbleTextView) list.getChildAt(i)).getText())) {
                inDrawer = list.getChildAt(i);
            }
        }

        home.drag(inDrawer, home.cell(home.page(0), 2, 3));

        // The drawer made way for the pages, and the app's icon stays where it was dropped.
        assertEquals(View.GONE, launcher.mAppsView.getVisibility());
        assertEquals("Music", ((BubbleTextView) home.page(0).getChildAt(2, 3)).getText().toString());
        assertArrayEquals(new long[]{-100, 0, 2, 3}, home.saved("com.example.music"));
        // The drawer's own icon stays visible, so the drop placed a new icon on page 0.
        assertEquals(View.VISIBLE, inDrawer.getVisibility());
    }
}

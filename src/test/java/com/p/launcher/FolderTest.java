/*
 * Robolectric tests for folders. A folder is made by dropping Notes onto Music, and savedFolder
 * reads the folder's row straight from the favourites provider. Each test builds its own
 * HomeScreen. A restart is simulated by making a second HomeScreen on the same context, which
 * starts a new Launcher that loads from the saved rows. The tests check the folder's contents and
 * order, the saved container of the apps inside it, hover previews, opening the folder, adding to
 * it, uninstalling one of its apps and dropping an empty folder row.
 */
package com.p.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.p.launcher.LauncherSettings.Favorites;
import com.p.launcher.folder.FolderIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Folders made by dropping one icon onto another, on the Launcher started from its HOME intent. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        InstalledApps.installPhoneApps(context);
    }

    /** Drops Notes onto Music's icon and returns the folder made where Music was. */
    private FolderIcon makeFolder(HomeScreen home) {
        View music = LauncherTest.icon(home.launcher, "Music");
        // Music's cell is read before the drag, because once the folder forms it occupies the cell
        // where Music was.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) music.getLayoutParams();
        // The drop aims at the middle of the icon image, computed from the top padding and the
        // icon size, not at the centre of the whole view.
        home.drag(LauncherTest.icon(home.launcher, "Notes"), home.iconOf(music));
        return (FolderIcon) home.page(0).getChildAt(lp.cellX, lp.cellY);
    }

    /** The saved rows of folders: id, container, screen, cellX, cellY. */
    private long[] savedFolder() {
        // The try-with-resources block closes the cursor, and only the first folder row is
        // returned, or null if there is none.
        try (Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI,
                new String[]{"_id", "container", "screen", "cellX", "cellY"}, "itemType=?",
                new String[]{String.valueOf(Favorites.ITEM_TYPE_FOLDER)}, null)) {
            return c.moveToNext() ? new long[]{c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3), c.getLong(4)} : null;
        }
    }

    @Test
    public void droppingAnIconOnAnotherMakesASavedFolderOfBoth() {
        HomeScreen home = new HomeScreen(context);

        FolderIcon folder = makeFolder(home);

        FolderInfo info = (FolderInfo) folder.getTag();
        assertEquals(2, info.contents.size());
        // The item dropped onto comes first, and the dragged item is appended after it.
        assertEquals("Music", info.contents.get(0).title.toString());
        assertEquals("Notes", info.contents.get(1).title.toString());
        assertNull(LauncherTest.icon(home.launcher, "Notes"));
        // The folder stands at Music's old cell (1,1) on page 0.
        assertArrayEquals(new long[]{info.id, -100, 0, 1, 1}, savedFolder());
        // The first element of saved() is the container, so an app inside a folder stores the
        // folder's id there in place of -100.
        assertEquals(info.id, home.saved("com.example.music")[0]);
        assertEquals(info.id, home.saved("com.example.notes")[0]);
    }

    @Test
    public void restingAnIconOnAnotherShowsTheFolderTheyWouldMake() {
        HomeScreen home = new HomeScreen(context);
        View music = LauncherTest.icon(home.launcher, "Music");
        CellLayout page = home.page(0);

        home.longPress(LauncherTest.icon(home.launcher, "Notes"));
        home.touch(MotionEvent.ACTION_MOVE, home.iconOf(music));
        // After a 400 ms rest over Music, its page shows the folder preview, and the preview's
        // delegateCellX is Music's column, 1.
        HomeScreen.wait(400);
        FolderIcon.PreviewBackground preview = Workspace.getPreviewBackground(home.launcher.mWorkspace);
        assertNotNull(preview);
        assertTrue(page.mFolderBackgrounds.contains(preview));
        assertEquals(1, preview.delegateCellX);

        // Moved on to an empty cell: the preview goes, that cell is outlined.
        home.touch(MotionEvent.ACTION_MOVE, home.cell(page, 3, 3));
        HomeScreen.wait(400);
        // Moving away clears every folder background, and the drag outline moves to the hovered
        // cell instead.
        assertTrue(page.mFolderBackgrounds.isEmpty());
        assertArrayEquals(new int[]{3, 3}, page.mDragOutlineCell);
        // Letting go ends the drag that the test started.
        home.touch(MotionEvent.ACTION_UP, home.cell(page, 3, 3));
    }

    @Test
    public void theSavedFolderOpensAfterARestartAndStartsItsApp() {
        // The first Launcher makes and saves the folder, and the second one rebuilds the home
        // screen from those rows.
        makeFolder(new HomeScreen(context));
        HomeScreen home = new HomeScreen(context);
        FolderIcon folder = (FolderIcon) home.page(0).getChildAt(1, 1);

        folder.performClick();
        HomeScreen.wait(100);
        assertSame(folder.getFolder(), home.launcher.mOpenFolder);
        assertTrue(folder.getFolder().isShown());
        // The Notes view is found through its ItemInfo tag, which is index 1 as in the folder made
        // above.
        View notes = home.launcher.mOpenFolder.findViewWithTag(((FolderInfo) folder.getTag()).contents.get(1));
        notes.performClick();

        Intent started = shadowOf(home.launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.MainActivity"), started.getComponent());
    }

    @Test
    public void anIconDroppedOnAFolderGoesIn() {
        HomeScreen home = new HomeScreen(context);
        FolderIcon folder = makeFolder(home);

        // The drop point is the middle of the folder's icon, the same aim used by makeFolder.
        home.drag(LauncherTest.icon(home.launcher, "Maps"), home.iconOf(folder));

        FolderInfo info = (FolderInfo) folder.getTag();
        assertEquals(3, info.contents.size());
        assertEquals(info.id, home.saved("com.example.maps")[0]);
        // Both the saved info and the open-able Folder view count three items.
        assertEquals(3, folder.getFolder().getItemCount());
    }

    @Test
    public void whenOneOfTwoAppsIsUninstalledTheOtherTakesTheFolderPlace() {
        HomeScreen home = new HomeScreen(context);
        makeFolder(home);

        // The package is removed from the shadow package manager, and then the system's removal
        // broadcast is sent, so the Launcher sees the app gone.
        shadowOf(context.getPackageManager()).removePackage("com.example.notes");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        HomeScreen.wait(100);

        View music = home.page(0).getChildAt(1, 1);
        assertEquals("Music", ((BubbleTextView) music).getText().toString());
        // With one app left, the folder row is deleted and Music is saved back on the page at
        // (1,1).
        assertNull(savedFolder());
        assertArrayEquals(new long[]{-100, 0, 1, 1}, home.saved("com.example.music"));
    }

    @Test
    public void anEmptyFolderIsNotShownAndItsRowGoes() {
        // A folder row with no items is inserted straight into the provider before any Launcher
        // starts, so the first load meets it.
        ContentValues values = new ContentValues();
        values.put(Favorites.ITEM_TYPE, Favorites.ITEM_TYPE_FOLDER);
        values.put(Favorites.CONTAINER, Favorites.CONTAINER_DESKTOP);
        values.put(Favorites.SCREEN, 0);
        values.put(Favorites.CELLX, 3);
        values.put(Favorites.CELLY, 4);
        assertNotNull(context.getContentResolver().insert(Favorites.CONTENT_URI, values));

        HomeScreen home = new HomeScreen(context);

        // The cell stays empty and the load deletes the row.
        assertNull(home.page(0).getChildAt(3, 4));
        assertNull(savedFolder());
    }
}

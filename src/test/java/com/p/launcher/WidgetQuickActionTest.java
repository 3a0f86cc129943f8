/*
 * Checks a widget's long-press menu on the home screen: Remove takes the widget off the page and
 * out of the favorites table, and a search widget's Edit starts a style screen whose choice
 * restyles the widget in place. openMenu presses, lifts and waits, then reads the menu from the
 * workspace's mQuickAction. item finds a menu row by its exact text.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.p.launcher.setting.QuickAction;
import com.p.launcher.setting.SearchStyleActivity;
import com.p.launcher.widget.custom.SearchWidget;
import com.p.launcher.widget.custom.Widgets;
import com.welrovan.plauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A widget's long-press menu on the home screen started from its HOME intent. */
@RunWith(RobolectricTestRunner.class)
public class WidgetQuickActionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        InstalledApps.installPhoneApps(app);
    }

    /** Long-presses the widget and lets go without moving: its menu stays up. */
    private static QuickAction openMenu(HomeScreen home, View widget) {
        home.longPress(widget);
        // The finger lifts at the point it pressed, with no move in between, so the press does not
        // become a drag.
        home.touch(MotionEvent.ACTION_UP, home.at(widget));
        HomeScreen.wait(500);
        return home.launcher.mWorkspace.mQuickAction;
    }

    private static TextView item(QuickAction menu, String label) {
        // Every child of the menu's content view is cast to TextView, so the lookup assumes each
        // row is one.
        ViewGroup items = (ViewGroup) menu.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (label.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                return (TextView) items.getChildAt(i);
            }
        }
        // Throwing instead of returning null makes a missing row fail with its label named.
        throw new AssertionError("no menu item " + label);
    }

    @Test
    public void longPressingAWidgetShowsItsMenuAndRemoveTakesItAway() {
        HomeScreen home = new HomeScreen(app);
        // The default layout's clock, on the first page.
        View clock = null;
        // Keeps the last host view found on page 0. If there is none, clock stays null and the
        // test fails at the id read below.
        for (int i = 0; i < home.page(0).getChildCount(); i++) {
            if (home.page(0).getChildAt(i) instanceof LauncherAppWidgetHostView) {
                clock = home.page(0).getChildAt(i);
            }
        }
        // The database id is saved before removal so the favorites table can still be queried
        // after the view is gone.
        long id = ((LauncherAppWidgetInfo) clock.getTag()).id;
        View scrim = home.launcher.findViewById(R.id.workspace_scrim);

        QuickAction menu = openMenu(home, clock);
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, scrim.getVisibility());
        // While the menu shows, the scrim is up and the widget itself stays visible.
        assertEquals(View.VISIBLE, clock.getVisibility());

        item(menu, "Remove").performClick();
        // Idling lets queued work from Remove finish before the checks.
        LauncherTest.idle();

        assertFalse(menu.isShowing());
        assertEquals(View.GONE, scrim.getVisibility());
        assertNull(clock.getParent());
        // No row with that _id means the widget was deleted from storage as well;
        // try-with-resources closes the cursor.
        try (Cursor c = app.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                "_id = ?", new String[]{String.valueOf(id)}, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void theSearchWidgetsEditOpensItsStyleScreenWhoseChoiceRestylesIt() {
        View search = Widgets.place(app, SearchWidget.class, 4, 1);
        // The HomeScreen wraps the same Launcher the widget was placed in instead of starting a
        // new one.
        HomeScreen home = new HomeScreen(Launcher.getLauncher(search.getContext()));
        // The widget has a page of its own; the finger goes there first.
        home.launcher.mWorkspace.snapToPage(home.launcher.mWorkspace.indexOfChild((View) search.getParent().getParent()));
        HomeScreen.wait(500);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_content).getVisibility());

        // The menu is opened on the host view, the object the page holds, not on the inner widget.
        item(openMenu(home, (View) search.getParent()), "Edit").performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchStyleActivity.class.getName(), started.getComponent().getClassName());

        // The style screen is built from the exact intent Edit sent, so any extras it carries
        // reach it.
        SearchStyleActivity style = Robolectric.buildActivity(SearchStyleActivity.class, started).setup().get();
        RadioGroup shapes = style.findViewById(R.id.search_style_shape);
        // The last shape is the bar without a background.
        shapes.getChildAt(shapes.getChildCount() - 1).performClick();
        LauncherTest.idle();

        // The last shape swaps the visible content: the regular bar is GONE and the no-background
        // one VISIBLE.
        assertEquals(View.GONE, search.findViewById(R.id.search_content).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_no_bg_content).getVisibility());
    }
}

/*
 * Checks the clock widget that the default layout places on the home screen's first page. Each
 * test starts home through LauncherTestAccess and finds the clock as the first widget host on page
 * 0. Its style is stored per widget id through IoUtils, and the view reads it back when it is
 * built. The style test also starts the local server, which lists store clocks and serves the
 * files for the edit sheet; applying one writes the new type under the clock's id.
 */
package com.p.launcher.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.CellLayout;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherAppWidgetHostView;
import com.p.launcher.LauncherAppWidgetInfo;
import com.p.launcher.LauncherSettings;
import com.p.launcher.LauncherTestAccess;
import com.weather.widget.ParallaxLayout;
import com.welrovan.plauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.IoUtils;
import server.LocalServer;

/** The clock widget that the default layout puts on the first page of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {
    /**
     * Set again before each test from the Robolectric application.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before every test, so each home start sees the same set of installed apps.
        LauncherTestAccess.installPhoneApps(context);
    }

    /**
     * Looks only at page 0 and takes the first widget host's first child. It returns null when the
     * page has no widget host, and a different widget placed first would fail the cast.
     */
    private static SamsungClockView findClock(Launcher launcher) {
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof LauncherAppWidgetHostView) {
                return (SamsungClockView) ((LauncherAppWidgetHostView) child).getChildAt(0);
            }
        }
        return null;
    }

    @Test
    public void defaultLayoutPlacesTheClockThatDrawsAndOpensTheClock() {
        Launcher launcher = LauncherTestAccess.startHome(context);
        SamsungClockView clock = findClock(launcher);
        assertNotNull(clock);
        // The host view's tag holds the workspace row for this widget.
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) ((View) clock.getParent()).getTag();
        // The default layout gives the clock two cells across.
        assertEquals(2, info.spanX);
        assertEquals(clock.getWidgetId(), info.appWidgetId);
        // Its row is a built-in widget's, with the default style the layout's widget parser stores.
        assertEquals(LauncherSettings.Favorites.ITEM_TYPE_CUSTOM_APPWIDGET, info.itemType);
        // The style stored for this id is the layout's default, which the view uses when nothing
        // else is stored.
        assertEquals("clock_theme_key_13", IoUtils.getWidgetType(context, info.appWidgetId));
        assertTrue(clock.getWidth() > 0 && clock.getHeight() > 0);
        // Drawing into a bitmap of the view's own size checks that the clock renders at its
        // laid-out size without throwing.
        Bitmap bitmap = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
        clock.draw(new Canvas(bitmap));

        clock.performClick();
        // A tap on the clock opens the alarms screen by action.
        Intent started = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.intent.action.SHOW_ALARMS", started.getAction());
    }

    @Test
    public void styleSheetListsTheStoresClocksAndAppliesTheDownloadedOne() throws Exception {
        // Serves the store's clock list and the files that the sheet downloads.
        LocalServer.start();
        Launcher launcher = LauncherTestAccess.startHome(context);
        SamsungClockView clock = findClock(launcher);
        // As the widget's edit action opens it (WorkspaceQuickActionListener).
        SamsungClockWidgetBottomDialogFragment sheet = new SamsungClockWidgetBottomDialogFragment();
        // The sheet works on this clock view, which must be set before it is shown.
        sheet.samsungClockView = clock;
        sheet.show(launcher.getSupportFragmentManager(), "widget_dialog");
        // Idling runs the fragment transaction, so requireView finds the sheet's view.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sheet.requireView().findViewById(R.id.rv);
        // The list is loaded off the main thread; waitFor polls until it has entries.
        Widgets.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The store's other clock needs a newer app (its resources.version is 2).
        assertEquals(1, list.getAdapter().getItemCount());
        // Gives the list a size so it binds view holders; without it, position 0 has no holder.
        Widgets.layOut(list, 1080, 1600);
        ImageView cell = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv);
        // The cell shows the preview from the store's preview zip once it is unpacked.
        Widgets.waitFor(() -> cell.getDrawable() != null);
        assertNotNull(cell.getDrawable());

        cell.performClick();
        // The tap downloads the clock before storing it, so the test waits for the stored type to
        // change.
        Widgets.waitFor(() -> "sunrise_clock".equals(IoUtils.getWidgetType(context, clock.getWidgetId())));
        assertEquals("sunrise_clock", IoUtils.getWidgetType(context, clock.getWidgetId()));
        assertEquals("sunrise_clock", clock.widgetType);
        // The downloaded clock's picture and its time, laid out from its cfg.json.
        ParallaxLayout parallax = clock.findViewById(R.id.parallax_view);
        // Two children: the clock's picture, then the time as a TextClock.
        assertEquals(2, parallax.getChildCount());
        assertTrue(parallax.getChildAt(1) instanceof TextClock);
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet closes once the clock is applied. Idling runs the dismissal, so the tag lookup
        // finds nothing.
        assertNull(launcher.getSupportFragmentManager().findFragmentByTag("widget_dialog"));
    }

    @Test
    public void clockKeepsTheStyleStoredForItsId() {
        Launcher launcher = LauncherTestAccess.startHome(context);
        int id = findClock(launcher).getWidgetId();
        // Stores the style for this id directly, then starts home again; the clock built on the
        // second start must read it back by id.
        IoUtils.setWidgetType(context, id, "clock_theme_key_13");
        launcher = LauncherTestAccess.startHome(context);
        SamsungClockView clock = findClock(launcher);
        assertEquals("clock_theme_key_13", clock.widgetType);
        // That style shows the analog face's foreground.
        assertEquals(View.VISIBLE, clock.findViewById(R.id.analog_clock_foreground).getVisibility());
    }
}

/*
 * Drives the launcher under Robolectric to check the widget list: opening it from the overview,
 * the entries and previews it shows, and what happens when an entry is dropped or added to a page.
 * setUp installs the phone apps and then builds a fresh HomeScreen for each test. openList replays
 * the long press and the Widgets button and returns the RecyclerView. entry finds a bound cell by
 * its name text, and pending builds the request that addPendingItem takes. Before each placement
 * the test fixes the next widget id through the app widget host's shadow, so it can check the
 * exact id that gets stored.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.LauncherSettings.Favorites;
import com.p.launcher.flip.FlipWidgetView;
import com.p.launcher.widget.custom.ComposeClockWeatherWidget;
import com.p.launcher.widget.custom.FlipWidget;
import com.p.launcher.widget.custom.SamsungClockView;
import com.p.launcher.widget.custom.SamsungClockWidget;
import com.p.launcher.widget.custom.Widgets;
import com.welrovan.plauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import common.IoUtils;

/** The widget list that the overview's Widgets button opens, and the widgets dragged from it onto the pages. */
@RunWith(RobolectricTestRunner.class)
public class WidgetListTest {
    private Context context;
    private HomeScreen home;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The apps are installed before the HomeScreen is made, so the launcher it starts already
        // has them.
        InstalledApps.installPhoneApps(context);
        home = new HomeScreen(context);
    }

    /** A long press on an empty spot shows the overview, whose Widgets button opens the list. */
    private RecyclerView openList() {
        // Pairs the workspace's x from home.at with the y of page 0's cell (2, 3), giving a point
        // with no icon that stays under the finger while the pages shrink.
        int[] empty = {home.at(home.launcher.mWorkspace)[0], home.cell(home.page(0), 2, 3)[1]};
        home.touch(MotionEvent.ACTION_DOWN, empty);
        // Holding 800 ms between down and up is what makes this a long press; the later waits let
        // the overview, then the list, finish appearing.
        HomeScreen.wait(800);
        home.touch(MotionEvent.ACTION_UP, empty);
        HomeScreen.wait(400);
        home.launcher.findViewById(R.id.widget_button).performClick();
        HomeScreen.wait(400);
        return home.launcher.mWidgetsView.findViewById(R.id.widgets_list_view);
    }

    /**
     * Scans only the children the RecyclerView has bound, so an entry outside the laid-out area
     * gives null; callers that need every entry first lay the list out tall. contentEquals means
     * the label must match the whole name text, not a part of it.
     */
    private static View entry(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            if (label.contentEquals(((TextView) cell.findViewById(R.id.widget_name)).getText())) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Only itemType and componentName are set; the cell and span go to addPendingItem as separate
     * arguments.
     */
    private static PendingAddItemInfo pending(int itemType, ComponentName provider) {
        PendingAddItemInfo info = new PendingAddItemInfo();
        info.itemType = itemType;
        info.componentName = provider;
        return info;
    }

    @Test
    public void theWidgetsButtonListsTheBuiltInWidgetsWithPreviewsAndBackClosesIt() {
        RecyclerView list = openList();
        assertEquals(View.VISIBLE, home.launcher.mWidgetsView.getVisibility());
        // The adapter has exactly one item per built-in widget.
        assertEquals(Launcher.builtInWidgets(context).size(), list.getAdapter().getItemCount());

        // Laid out tall enough for every entry to be bound; their previews are drawn on the model's thread.
        Widgets.layOut(list, list.getWidth(), 20000);
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        // Index 6 relies on the built-in order: the flip widget is the seventh entry and shows a
        // span of 4 × 2.
        View flip = list.getChildAt(6);
        assertEquals("Flip widget", ((TextView) flip.findViewById(R.id.widget_name)).getText().toString());
        assertEquals("4 × 2", ((TextView) flip.findViewById(R.id.widget_dims)).getText().toString());
        // The preview views are collected first and checked only after LauncherTest.idle, since
        // their drawables arrive from the other thread and could still be empty before it.
        ArrayList<ImageView> previews = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            previews.add(list.getChildAt(i).findViewById(R.id.widget_preview));
        }
        LauncherTest.idle();
        for (ImageView preview : previews) {
            assertNotNull(preview.getDrawable());
        }

        home.launcher.onBackPressed();
        // Back hides the list completely: GONE, not INVISIBLE.
        assertEquals(View.GONE, home.launcher.mWidgetsView.getVisibility());
    }

    @Test
    public void aWidgetDraggedFromTheListIsPlacedSavedAndStillThereAfterARestart() {
        RecyclerView list = openList();
        // The host's shadow hands out 42 as the next id, so both the stored info and the
        // per-widget style setting can be looked up by a known number.
        shadowOf(home.launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(42);

        // The drop goes to page 0's cell (2, 3), the same cell read back below with getChildAt(2,
        // 3).
        home.drag(entry(list, "Samsung Clock"), home.cell(home.page(0), 2, 3));
        HomeScreen.wait(600);

        assertEquals(View.GONE, home.launcher.mWidgetsView.getVisibility());
        View placed = home.page(0).getChildAt(2, 3);
        // The host view wraps the built-in clock's own view as its first child.
        assertTrue(((LauncherAppWidgetHostView) placed).getChildAt(0) instanceof SamsungClockView);
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) placed.getTag();
        assertEquals(42, info.appWidgetId);
        // A built-in widget is stored with the custom widget type and takes two rows.
        assertEquals(Favorites.ITEM_TYPE_CUSTOM_APPWIDGET, info.itemType);
        assertEquals(2, info.spanY);
        // It starts with the clock style that the default layout's clock gets.
        assertEquals("clock_theme_key_13", IoUtils.getWidgetType(context, 42));

        // A second Launcher loads the saved layout. Finding id 42 with the clock provider at (2,
        // 3) on its first page shows the drop was written to storage, not only drawn.
        Launcher again = LauncherTest.start(context).get();
        View kept = ((CellLayout) again.mWorkspace.getChildAt(0)).getChildAt(2, 3);
        assertEquals(42, ((LauncherAppWidgetInfo) kept.getTag()).appWidgetId);
        assertEquals(new ComponentName(context, SamsungClockWidget.class), ((LauncherAppWidgetInfo) kept.getTag()).providerName);
    }

    @Test
    public void theFlipAndComposeWidgetsStartWithTheDefaultLayoutsStyles() {
        Launcher launcher = home.launcher;
        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(50);
        // Added directly, bypassing the list: desktop container, screen 7, cell (0, 0), then the
        // widget's span.
        launcher.addPendingItem(pending(Favorites.ITEM_TYPE_CUSTOM_APPWIDGET, new ComponentName(context, FlipWidget.class)),
                Favorites.CONTAINER_DESKTOP, 7, new int[]{0, 0}, 4, 1);
        ArrayList<ComponentName> names = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        // getFlipWidget fills the two lists with the providers and ids held inside flip widget 50.
        // Its first inner widget is a clock with its own id, whose style setting differs from the
        // one a clock dropped by itself gets.
        FlipWidgetView.getFlipWidget(context, names, ids, 50);
        assertEquals(new ComponentName(context, SamsungClockWidget.class), names.get(0));
        assertEquals("clock_theme_key_10", IoUtils.getWidgetType(context, ids.get(0)));

        // A new id is set before each add, so the compose widget gets 51 and does not reuse 50.
        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(51);
        launcher.addPendingItem(pending(Favorites.ITEM_TYPE_CUSTOM_APPWIDGET, new ComponentName(context, ComposeClockWeatherWidget.class)),
                Favorites.CONTAINER_DESKTOP, 7, new int[]{0, 1}, 4, 2);
        assertEquals("compose_clock_2", IoUtils.getWidgetType(context, 51));
    }

    @Test
    public void anAppsWidgetIsListedAndPlacedOnceTheUserLetsTheLauncherShowIt() {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.music", "com.example.music.NowPlaying");
        provider.label = "Now playing";
        // A third-party provider is registered before this test's own Launcher is started, so that
        // launcher's list includes it.
        shadowOf(AppWidgetManager.getInstance(context)).addInstalledProvider(provider);
        Launcher launcher = LauncherTest.start(context).get();
        launcher.showWidgetsView(false);
        RecyclerView list = launcher.mWidgetsView.findViewById(R.id.widgets_list_view);
        Widgets.layOut(list, 1080, 20000);
        View cell = entry(list, "Now playing");
        // The provider declares no minimum size, and its entry reads 1 × 1.
        assertEquals("1 × 1", ((TextView) cell.findViewById(R.id.widget_dims)).getText().toString());

        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(60);
        // The preview's tag holds the PendingAddItemInfo the list built for this provider; it is
        // passed here as a drag would pass it.
        launcher.addPendingItem((PendingAddItemInfo) cell.findViewById(R.id.widget_preview).getTag(),
                Favorites.CONTAINER_DESKTOP, 7, new int[]{0, 0}, 1, 1);
        // The launcher may not bind an app's widget by itself: the system asks the user.
        ShadowActivity shadow = shadowOf(launcher);
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, ask.intent.getAction());
        assertEquals(60, ask.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // Binding id 60 to the provider in the shadow comes before the OK result, so the id is
        // already bound when the launcher receives the answer.
        shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(60, provider.provider);
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        LauncherTest.idle();

        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) launcher.mWorkspace.getScreenWithId(7).getChildAt(0, 0).getTag();
        assertEquals(60, info.appWidgetId);
        // An app's widget is stored with the plain widget type, unlike the built-in ones.
        assertEquals(Favorites.ITEM_TYPE_APPWIDGET, info.itemType);
    }
}

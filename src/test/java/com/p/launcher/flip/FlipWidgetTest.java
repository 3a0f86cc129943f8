/*
 * Drives a flip widget placed on a test launcher. Its empty page opens the config sheet, whose add
 * list depends on the widget's size, and an entry added there becomes a page. A saved page that
 * holds an app widget id is rebuilt through the launcher's widget manager lookup. Pages live in
 * flip.views, and getCurrentWidget reports the page shown once the widget is laid out.
 */
package com.p.launcher.flip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.p.launcher.Launcher;
import com.p.launcher.compat.AppWidgetManagerCompat;
import com.p.launcher.widget.custom.DigitalClockWidgetView;
import com.p.launcher.widget.custom.FlipWidget;
import com.p.launcher.widget.custom.Widgets;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A flip widget on the home screen: its empty page adds a widget through the config sheet, and it pages through them. */
@RunWith(RobolectricTestRunner.class)
public class FlipWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lays the widget out at 800 wide and at most 200 high, so the pager has a size and a current
     * page to report.
     */
    private static void layOut(FlipWidgetView flip) {
        flip.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        flip.layout(0, 0, 800, flip.getMeasuredHeight());
    }

    @Test
    public void emptyPageAddsAWidgetThatTheFlipWidgetPagesTo() {
        FlipWidgetView flip = (FlipWidgetView) Widgets.place(app, FlipWidget.class, 4, 1);
        Launcher launcher = (Launcher) flip.getContext();
        // A newly placed flip widget holds just its empty page.
        assertEquals(1, flip.views.size());

        flip.views.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The config sheet is found by its fragment tag; the null check later at the same tag
        // shows that Done removed it.
        FlipWidgetConfigBottomSheet sheet = (FlipWidgetConfigBottomSheet) launcher.getSupportFragmentManager()
                .findFragmentByTag("FlipWidgetFrame");
        ViewGroup addList = sheet.requireView().findViewById(R.id.flip_config_add);
        // On a 4 by 1 widget the add list offers one entry, Date.
        assertEquals(1, addList.getChildCount());
        assertEquals("Date", ((Button) addList.getChildAt(0)).getText().toString());
        // The launcher's widget host hands out id 7 for the widget this entry adds.
        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(7);
        addList.getChildAt(0).performClick();
        sheet.requireView().findViewById(R.id.flip_config_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launcher.getSupportFragmentManager().findFragmentByTag("FlipWidgetFrame"));

        // The added date widget is the first page, the empty page follows; both can be flipped to.
        assertEquals(2, flip.views.size());
        assertEquals(2, flip.pageIndicator.getChildCount());
        // Each page is a container whose first child is the widget; the first page holds the date,
        // drawn by a DigitalClockWidgetView.
        assertTrue(((ViewGroup) flip.views.get(0)).getChildAt(0) instanceof DigitalClockWidgetView);
        layOut(flip);
        assertEquals(flip.views.get(0), ((ViewGroup) flip.getCurrentWidget()).getChildAt(0));
        // Scrolling to position 1 and laying out again moves the current page to the empty one.
        flip.rv.scrollToPosition(1);
        layOut(flip);
        assertEquals(flip.views.get(1), ((ViewGroup) flip.getCurrentWidget()).getChildAt(0));
    }

    @Test
    public void aFourByTwoFlipWidgetsSheetOffersTheClockAndWeatherPages() {
        FlipWidgetView flip = (FlipWidgetView) Widgets.place(app, FlipWidget.class, 4, 2);
        Launcher launcher = (Launcher) flip.getContext();

        flip.views.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FlipWidgetConfigBottomSheet sheet = (FlipWidgetConfigBottomSheet) launcher.getSupportFragmentManager()
                .findFragmentByTag("FlipWidgetFrame");
        ViewGroup addList = sheet.requireView().findViewById(R.id.flip_config_add);
        // At 4 by 2 the list has three entries, the first and the last checked by their labels.
        assertEquals(3, addList.getChildCount());
        assertEquals("Samsung Clock", ((Button) addList.getChildAt(0)).getText().toString());
        assertEquals("Parallax weather", ((Button) addList.getChildAt(2)).getText().toString());
    }

    @Test
    public void aPageHoldingAnAppsWidgetShowsIt() {
        FlipWidgetView flip = (FlipWidgetView) Widgets.place(app, FlipWidget.class, 4, 1);
        // A provider with a layout, installed and bound to id 70 in the shadow widget manager.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.music", "com.example.music.NowPlaying");
        provider.initialLayout = android.R.layout.simple_list_item_1;
        // The manager is kept for the process; this test's application is a new one.
        ReflectionHelpers.setStaticField(AppWidgetManagerCompat.class, "sInstance", null);
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(70, provider.provider);
        // A page with no component of its own is an app's widget, looked up by its id.
        FlipWidgetView.saveFlipWidget(app, new ArrayList<>(Collections.singletonList(null)),
                new ArrayList<>(List.of(70)), (int) ReflectionHelpers.getField(flip, "widgetId"));

        // Reads the saved pages back and rebuilds the views: the app widget's page, then the empty
        // page, which makes two.
        flip.configFlipWidget();

        assertEquals(2, flip.views.size());
        // The page's host view carries the provider that id 70 was bound to.
        assertEquals(provider.provider, ((AppWidgetHostView) flip.views.get(0)).getAppWidgetInfo().provider);
    }
}

package com.p.launcher.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.p.launcher.CellLayout;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherAppWidgetHostView;
import com.p.launcher.LauncherAppWidgetInfo;
import com.p.launcher.LauncherTestAccess;
import com.welrovan.plauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.IoUtils;

/** The clock widget that the default layout puts on the first page of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        LauncherTestAccess.installPhoneApps(context);
    }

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
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) ((View) clock.getParent()).getTag();
        assertEquals(2, info.spanX);
        assertEquals(clock.getWidgetId(), info.appWidgetId);
        assertTrue(clock.getWidth() > 0 && clock.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
        clock.draw(new Canvas(bitmap));

        clock.performClick();
        Intent started = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.intent.action.SHOW_ALARMS", started.getAction());
    }

    @Test
    public void clockKeepsTheStyleStoredForItsId() {
        Launcher launcher = LauncherTestAccess.startHome(context);
        int id = findClock(launcher).getWidgetId();
        IoUtils.setWidgetType(context, id, "clock_theme_key_13");
        launcher = LauncherTestAccess.startHome(context);
        SamsungClockView clock = findClock(launcher);
        assertEquals("clock_theme_key_13", clock.widgetType);
        assertEquals(View.VISIBLE, clock.findViewById(R.id.analog_clock_foreground).getVisibility());
    }
}

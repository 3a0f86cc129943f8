package com.p.launcher.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The date widget placed on the home screen shows today's date and opens the calendar. */
@RunWith(RobolectricTestRunner.class)
public class DateWidgetTest {
    @Test
    public void dateWidgetShowsTheDateAndOpensTheCalendar() {
        Context context = RuntimeEnvironment.getApplication();
        DigitalClockWidgetView widget = (DigitalClockWidgetView) Widgets.place(context, DigitalClockWidget.class, 4, 1);
        TextView date = widget.findViewById(R.id.digital_date);
        // The date is filled in when the widget is placed.
        assertFalse(date.getText().toString().isEmpty());

        date.performClick();
        // The click starts from the application context, so the start is recorded on the
        // application.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The calendar is opened by type and the calendar provider's base URI; no component is
        // named.
        assertEquals("time/epoch", started.getType());
        assertEquals("content://com.android.calendar/", started.getDataString());
    }
}

/*
 * Tests the sidebar calendar card against an in-memory calendar provider that is registered under
 * CalendarContract's authority. Each test inserts event rows with addEvent and may grant
 * READ_CALENDAR. show() then puts the card in an activity window, tells the window it is visible
 * and drains the main looper before the test reads the card's adapter. row() binds a fresh holder
 * to read one row's title or time text. A new provider is made before each test and shut down
 * after it, so events never carry from one test to the next.
 */
package com.welrovan.sidebar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;

import com.welrovan.plauncher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The sidebar's calendar card, shown in a window, reading the events the calendar provider holds. */
@RunWith(RobolectricTestRunner.class)
public class OSCalendarViewTest {
    private CalendarProvider calendar;

    @Before
    public void setUp() {
        // Registering under CalendarContract.AUTHORITY is what routes the card's resolver queries
        // to this instance instead of a real calendar.
        calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        // Closes the in-memory database, which drops every row inserted during the test.
        calendar.shutdown();
    }

    /** The calendar provider's events, with the card's selection and order applied as a provider does. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) gives a database with no file behind it, so it lives only
         * until shutdown closes it.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The table has just these four columns, so SQLite rejects any query whose projection,
            // selection or sort order names another column.
            db.execSQL("CREATE TABLE events (title TEXT, calendar_color INTEGER, dtstart INTEGER, dtend INTEGER)");
            return true;
        }

        @Override
        public void shutdown() {
            db.close();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The card's projection, selection, arguments and sort order go straight to SQLite, so
            // the card's own WHERE and ORDER BY decide which events come back and in what order;
            // the Uri is not looked at.
            return db.query("events", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert lands in the same table whatever the Uri, and the given Uri is returned
            // unchanged rather than a row Uri.
            db.insert("events", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // delete and update change nothing and report zero rows, and getType answers null.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Builds a timestamp for hour:minute on the current day in the default time zone, with seconds
     * and milliseconds cleared; for example, today(14, 0) is 14:00:00.000 today.
     */
    private static long today(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private void addEvent(String title, int color, long start, long end) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("calendar_color", color);
        values.put("dtstart", start);
        values.put("dtend", end);
        // Inserted on the provider object directly, not through a resolver, so no change
        // notification is involved.
        calendar.insert(CalendarContract.Events.CONTENT_URI, values);
    }

    private static OSCalendarView show() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        OSCalendarView card = new OSCalendarView(activity, null);
        activity.setContentView(card);
        // Robolectric keeps the window's visibility at GONE; the system tells the views when it shows.
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Runs everything queued on the main thread, including any work the card posted on
        // becoming visible, before the test reads the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    private static String row(OSCalendarView card, int position, boolean time) {
        // Bound as the list binds its rows; the small card may not have room to lay out both.
        CalendarScheduleAdapter.EventHolder holder = card.scheduleAdapter.createViewHolder(card.scheduleList, 0);
        card.scheduleAdapter.bindViewHolder(holder, position);
        return (time ? holder.time : holder.title).getText().toString();
    }

    @Test
    public void listsTodaysFirstTwoEventsWithTheirTimes() {
        // Rows go in out of time order, so the order the adapter shows comes from the card's own
        // sorting, not from insertion order.
        addEvent("Review", 0xFF3F51B5, today(14, 0), today(15, 30));
        addEvent("Standup", 0xFFE91E63, today(9, 0), today(10, 0));
        addEvent("Dinner", 0xFF4CAF50, today(19, 0), today(21, 0));
        // Before the card's day, which starts at 08:00.
        addEvent("Early run", 0xFF4CAF50, today(6, 0), today(7, 0));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);

        OSCalendarView card = show();

        // Traced: the 06:00 event is before 08:00 and is dropped, which leaves 09:00, 14:00 and
        // 19:00; only the first two are listed, so the count is 2 and Dinner is absent.
        assertEquals(2, card.scheduleAdapter.getItemCount());
        assertEquals("Standup", row(card, 0, false));
        // Times are formatted as h:mm AM/PM without a leading zero, joined by " - ".
        assertEquals("9:00 AM - 10:00 AM", row(card, 0, true));
        assertEquals("Review", row(card, 1, false));
        assertEquals("2:00 PM - 3:30 PM", row(card, 1, true));
        // With the permission granted, the permission prompt view is never set up and stays null.
        assertNull(card.schedulePermission);
    }

    @Test
    public void aDayWithoutEventsShowsTheNoEventsRow() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);

        OSCalendarView card = show();

        // An empty day still gives one row: the placeholder with the no-events text.
        assertEquals(1, card.scheduleAdapter.getItemCount());
        assertEquals(card.getContext().getString(R.string.calendar_no_events_today), row(card, 0, false));
    }

    @Test
    public void withoutTheCalendarPermissionTheCardAsksForItAndListsNothing() {
        addEvent("Standup", 0xFFE91E63, today(9, 0), today(10, 0));

        OSCalendarView card = show();

        // Nothing was granted, so the prompt shows and the list stays empty even though an event
        // exists for today.
        assertEquals(View.VISIBLE, card.schedulePermission.getVisibility());
        assertEquals(0, card.scheduleAdapter.getItemCount());
    }
}

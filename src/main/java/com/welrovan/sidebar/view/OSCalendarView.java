/*
 * Shows a square calendar card in the sidebar with today's weekday, day number and up to two
 * events. The constructor inflates the layout, resolves which calendar app a tap opens and
 * attaches the schedule list, whose adapter is given this view. Each time the window becomes
 * visible the date labels are refreshed and, when the check passes, today's events are read from
 * the calendar provider into events. onMeasure sizes the card and recomputes scrollOffset,
 * notifying the adapter when it changes.
 */
package com.welrovan.sidebar.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.provider.CalendarContract;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.UiUtils;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.ActionClickListener;
import com.welrovan.sidebar.BaseContainer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OSCalendarView extends BaseContainer {
    /**
     * Filled on a visible pass with at most two CalendarEvent items, or one placeholder when
     * nothing matched.
     */
    public final ArrayList events = new ArrayList<>();
    public final RecyclerView scheduleList;
    public final CalendarScheduleAdapter scheduleAdapter;
    public final ViewGroup calendarParent;
    public final TextView calendarWeek;
    public final TextView calendarDay;
    public final Typeface typeface;

    public TextView schedulePermission;

    /**
     * Half of the card height left after the week and day labels; see onMeasure.
     */
    public int scrollOffset = 0;

    public OSCalendarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(getContext()).inflate(R.layout.widget_ios_calendar_layout, this);
        calendarParent = (ViewGroup) findViewById(R.id.calendar_parent);
        calendarWeek = (TextView) findViewById(R.id.calendar_week);
        calendarDay = (TextView) findViewById(R.id.calendar_day);
        schedulePermission = (TextView) findViewById(R.id.schedule_permission);

        this.typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Aileron-Bold.ttf");

        calendarDay.setTypeface(this.typeface);
        scheduleList = (RecyclerView) findViewById(R.id.calendar_schedule);

        PackageManager packageManager = getContext().getPackageManager();
        ComponentName component2 = new ComponentName("com.android.calendar", "com.android.calendar.AllInOneActivity");
        ComponentName[] componentNames = new ComponentName[]{component2};
        ActivityInfo activityInfo = null;
        boolean flag = false;
        // Tries the stock calendar activity first and, if its package is not found, the same class
        // under the canonical name of that package; flag records whether either lookup succeeded.
        for (ComponentName component : componentNames) {
            try {
                activityInfo = packageManager.getActivityInfo(component, 0);
                flag = true;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    String[] strArr = packageManager.currentToCanonicalPackageNames(new String[]{component.getPackageName()});
                    activityInfo = packageManager.getActivityInfo(new ComponentName(strArr[0], component.getClassName()), 0);
                    flag = true;
                } catch (PackageManager.NameNotFoundException e2) {
                    activityInfo = null;
                }
            }
        }
        Intent component = null;
        // With no known calendar activity, the tap falls back to a main intent with the calendar
        // app category so the system picks a handler.
        if (!flag) {
            component = new Intent(Intent.ACTION_MAIN);
            component.addCategory("android.intent.category.APP_CALENDAR");
        } else if (activityInfo != null) {
            String str = activityInfo.packageName;
            String str2 = activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(270532608);
            intent.setComponent(new ComponentName(str, str2));
            component = intent;
        }
        calendarParent.setOnClickListener(new ActionClickListener(1, this, component));
        scheduleAdapter = new CalendarScheduleAdapter(this);
        scheduleList.setLayoutManager(new LinearLayoutManager(getContext()));
        scheduleList.setAdapter(scheduleAdapter);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            Calendar instance = Calendar.getInstance();
            int day = instance.get(Calendar.DAY_OF_MONTH);
            int week = instance.get(Calendar.DAY_OF_WEEK);
            if (this.calendarDay != null) {
                this.calendarDay.setText("" + day);
            }
            // Index 0 is blank because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
            // Saturday.
            String[] strArr = {"", "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
            if (week < 8) {
                this.calendarWeek.setText(strArr[week]);
            }

            // On API 23 and later, a failed check shows the permission hint and skips the query,
            // keeping the previous events.
            if (UiUtils.isApi23 && com.google.android.gms.internal.ads.c_2.a(getContext()) != PackageManager.PERMISSION_GRANTED) {
                if (schedulePermission != null) {
                    schedulePermission.setVisibility(View.VISIBLE);
                }
            } else {
                // Once the check passes, the hint is removed from its parent and the field nulled,
                // so later passes skip this step.
                if (UiUtils.isApi23 && schedulePermission != null) {
                    ViewGroup group = (ViewGroup) schedulePermission.getParent();
                    if (group != null) {
                        group.removeView(schedulePermission);
                        schedulePermission = null;
                    }
                }
                try {
                    Cursor query;
                    String[] strArr2 = new String[2];
                    // The window runs from 08:00 today to 08:00 tomorrow, 86400000 ms later; only
                    // events starting and ending inside it are selected, ordered by start time.
                    Calendar instance2 = Calendar.getInstance();
                    instance2.setTime(new Date());
                    instance2.set(Calendar.HOUR_OF_DAY, 8);
                    instance2.set(Calendar.MINUTE, 0);
                    instance2.set(Calendar.SECOND, 0);
                    instance2.set(Calendar.MILLISECOND, 0);
                    strArr2[0] = "" + instance2.getTimeInMillis();
                    strArr2[1] = "" + (instance2.getTimeInMillis() + 86400000);
                    String[] strArr3 = new String[]{"title", "calendar_color", "dtstart", "dtend"};
                    query = getContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI, strArr3, "dtstart >= ? and dtend <= ? ", strArr2, "dtstart");
                    // Cleared after the query returns, so an exception from the query leaves the
                    // previous events in place.
                    this.events.clear();
                    if (query != null) {
                        boolean z;
                        DateFormat simpleDateFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                        while (query.moveToNext()) {
                            z = true;
                            String string = query.getString(0);
                            String string2 = query.getString(1);
                            long j = query.getLong(2);
                            long j2 = query.getLong(3);
                            // No time range is shown for an event whose start equals its end or
                            // which lasts exactly one day; e.g. 09:00 to 10:30 shows 9:00 AM -
                            // 10:30 AM.
                            if (j != j2) {
                                z = false;
                            }
                            String str = null;
                            if (!(z || j2 - j == 86400000)) {
                                str = simpleDateFormat.format(new Date(j)) + " - " + simpleDateFormat.format(new Date(j2));
                            }
                            this.events.add(new CalendarEvent(string, str, string2));
                            // Stops after two events, so the card lists at most two.
                            if (this.events.size() >= 2) {
                                break;
                            }
                        }
                        query.close();
                    }
                    if (this.events.size() == 0) {
                        // A placeholder with the no-events text, an empty time and colour FF0000
                        // keeps the list from being empty.
                        this.events.add(new CalendarEvent(getResources().getString(R.string.calendar_no_events_today), "", "FF0000"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (this.scheduleAdapter != null) {
                this.scheduleAdapter.notifyDataSetChanged();
            }
        }
        // The base class is notified after the refresh on every visibility change.
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // The card is square, sized to half of the shorter screen side minus three container
        // paddings; e.g. 1080 by 2340 with 24 px padding gives (1080 - 72) / 2 = 504.
        int min = (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - (getResources().getDimensionPixelSize(R.dimen.sidebar_container_padding) * 3)) / 2;
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY));
        this.calendarParent.measure(MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY));
        int i3 = this.scrollOffset;
        double d = (double) min;
        Double.isNaN(d);
        double measuredHeight = (double) this.calendarWeek.getMeasuredHeight();
        Double.isNaN(measuredHeight);
        double measuredHeight2 = (double) this.calendarDay.getMeasuredHeight();
        Double.isNaN(measuredHeight2);
        // Takes 88 percent of the side, subtracts both label heights and halves the rest; with
        // labels of 40 and 120 px, 504 gives 443.52 - 160, truncated to 283, then 141.
        this.scrollOffset = (int) (((d * 0.88d) - measuredHeight) - measuredHeight2);
        this.scrollOffset /= 2;
        // The adapter is refreshed only when the offset changes, so repeated measure passes of the
        // same size do not rebind rows.
        if (this.scrollOffset != i3 && this.scheduleAdapter != null) {
            this.scheduleAdapter.notifyDataSetChanged();
        }
    }
}

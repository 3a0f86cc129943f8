package com.welrovan.sidebar.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.system.UiUtils;

/**
 * Lists the calendar card's events (OSCalendarView.events, at most two): a bar in the calendar's
 * colour beside the title and time. The card splits the height left under the date between the
 * two rows (its scrollOffset) and tells the adapter when that changes.
 */
public final class CalendarScheduleAdapter extends RecyclerView.Adapter<CalendarScheduleAdapter.EventHolder> {
    public final OSCalendarView calendarView;

    public CalendarScheduleAdapter(OSCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public int getItemCount() {
        return calendarView.events.size();
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code by EventHolder; no layout is inflated.
        return new EventHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        CalendarEvent event = (CalendarEvent) calendarView.events.get(position);
        holder.title.setText(event.title);
        holder.time.setText(event.time);
        // An all-day event hides the time line, leaving the title alone in the row.
        holder.time.setVisibility(TextUtils.isEmpty(event.time) ? View.GONE : View.VISIBLE);
        holder.bar.setBackgroundColor(parseColor(event.color));
        // Until the card has measured a positive share, rows keep their default params. The -1
        // width below is MATCH_PARENT.
        if (calendarView.scrollOffset > 0) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, calendarView.scrollOffset));
        }
    }

    /**
     * The provider gives the colour as a decimal int; the card's own "no events" row gives RGB hex.
     */
    static int parseColor(String color) {
        try {
            // The OR forces full alpha: "-16776961" gives opaque blue, 0xFF0000FF.
            return Integer.parseInt(color) | 0xFF000000;
        } catch (NumberFormatException e) {
            try {
                // A null colour also throws NumberFormatException in both parses, so it ends as
                // gray.
                return Integer.parseInt(color, 16) | 0xFF000000;
            } catch (NumberFormatException e2) {
                return Color.GRAY;
            }
        }
    }

    public static final class EventHolder extends RecyclerView.ViewHolder {
        public final View bar;
        public final TextView title;
        public final TextView time;

        EventHolder(LinearLayout row) {
            super(row);
            // Pixels per dp, so the bar is 3 dp wide and 28 dp tall at any density.
            int dp = UiUtils.dipToPx(1.0f, row.getResources().getDisplayMetrics());
            row.setGravity(Gravity.CENTER_VERTICAL);
            bar = new View(row.getContext());
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(3 * dp, 28 * dp);
            barParams.rightMargin = 6 * dp;
            row.addView(bar, barParams);
            LinearLayout texts = new LinearLayout(row.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(row.getContext());
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            time = new TextView(row.getContext());
            time.setTextSize(11.0f);
            texts.addView(title);
            texts.addView(time);
            row.addView(texts);
        }
    }
}

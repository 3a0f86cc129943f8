package com.welrovan.sidebar.view;

/**
 * One row of the calendar card: the event's title, its time span as text (null or empty for an
 * all-day event) and its calendar's colour as the provider gives it.
 */
public final class CalendarEvent {
    public final String title;
    public final String time;
    /**
     * Kept as text. CalendarScheduleAdapter.parseColor turns it into a colour and falls back to
     * gray.
     */
    public final String color;

    public CalendarEvent(String title, String time, String color) {
        this.title = title;
        this.time = time;
        this.color = color;
    }
}

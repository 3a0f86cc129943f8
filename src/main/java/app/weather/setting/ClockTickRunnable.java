/*
 * Runnable that refreshes a LiuDigtalClock on each tick. It formats the current time and calendar
 * text into the clock's TextViews, and when LiuDigtalClock.needChangeColorByWallpaper is set it
 * hands two palette-sharing objects to LauncherSettingsUtils.runAsync. It then lets the clock
 * react and redraw.
 */
package app.weather.setting;

import android.widget.TextClock;
import android.widget.TextView;

import androidx.browser.trusted.d;
import androidx.palette.graphics.Palette;

import app.core.TaskDispatcher;
import app.launcher.LauncherSettingsUtils;
import app.launcher.UiUtils;

import com.weather.widget.LiuDigtalClock;

import java.util.Date;

public final class ClockTickRunnable implements Runnable {

    public final LiuDigtalClock clock;

    public ClockTickRunnable(LiuDigtalClock liuDigtalClock) {
        this.clock = liuDigtalClock;
    }

    @Override
    public final void run() {
        LiuDigtalClock clock = this.clock;
        String format = LiuDigtalClock.getTimeFormat(clock).format(new Date());
        TextView clockTimeTv = clock.clockTimeTv;
        // The text is set by hand unless UiUtils.enabledN is on and the view is a TextClock, which
        // keeps its own text current.
        if (clockTimeTv != null && (!UiUtils.enabledN || !(clockTimeTv instanceof TextClock))) {
            clockTimeTv.setText(format);
        }
        TextView calendarTv = clock.calendarTv;
        if (calendarTv != null && (!UiUtils.enabledN || !(calendarTv instanceof TextClock))) {
            calendarTv.setText(LiuDigtalClock.getCalendarText(clock));
        }
        if (LiuDigtalClock.needChangeColorByWallpaper) {
            // One-element array handed to both objects passed to runAsync, giving them a shared
            // Palette slot.
            Palette[] paletteArr = new Palette[1];
            LauncherSettingsUtils.runAsync(new d(22, this, paletteArr), new TaskDispatcher(8, this, paletteArr));
        }
        // invalidate comes last so the redraw follows the text updates and onTimeTick.
        clock.onTimeTick();
        clock.invalidate();
    }
}

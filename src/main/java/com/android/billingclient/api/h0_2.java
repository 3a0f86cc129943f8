package com.android.billingclient.api;

import app.weather.setting.WeatherSettingPage;

import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WidgetWeatherActivity;

/**
 * Small jobs run on a thread of their own, merged into one class; kind picks the job. Kind 6: the
 * weather settings closed with the other temperature unit.
 */
public final class h0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                // The weather is kept as the server sent it, in Celsius, so a unit change needs no
                // new request: the screen, and the weather widgets on the home screen, are drawn
                // again in the unit now chosen.
                WidgetWeatherActivity activity = ((WeatherSettingPage) target).activity;
                // Views are redrawn on the UI thread because this job runs on a thread of its own.
                activity.runOnUiThread(() -> {
                    WidgetWeatherActivity.showWeather(activity, activity.currentWeather,
                            activity.currentPlace.locality, WidgetWeatherActivity.parseUnit(activity.unit));
                    // items holds more than clocks, hence the type check.
                    for (Object item : WidgetWeatherActivity.items) {
                        // Clocks with no weather yet are skipped, as there is nothing to redraw in
                        // the new unit.
                        if (item instanceof LiuDigtalClock && LiuDigtalClock.getLiveWeather((LiuDigtalClock) item) != null) {
                            LiuDigtalClock.updateWeather((LiuDigtalClock) item, LiuDigtalClock.getLiveWeather((LiuDigtalClock) item),
                                    null, System.currentTimeMillis());
                        }
                    }
                });
                return;
            }
            default:
        }
    }
}

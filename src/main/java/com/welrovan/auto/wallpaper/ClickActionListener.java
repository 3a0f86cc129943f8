package com.welrovan.auto.wallpaper;

import android.view.View;

import com.weather.widget.WidgetWeatherActivity;

/**
 * Click handlers of the compose clock/weather widget; kind picks the action. Kind 2: the weather
 * icon opens the weather screen.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                // target is the compose clock/weather widget.
                WidgetWeatherActivity.start(((View) target).getContext());
                return;
            default:
                // Only kind 2 exists; a listener made with any other kind throws when clicked.
                throw new IllegalStateException("Unknown click kind " + kind);
        }
    }
}

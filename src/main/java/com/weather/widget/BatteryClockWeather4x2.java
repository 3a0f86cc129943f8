package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.plauncher.R;

/**
 * The 4x2 clock-and-weather style that also shows the battery: its level as text and, while
 * charging, the battery icon lit. The battery broadcasts reach it through AppEventReceiver.
 */
public class BatteryClockWeather4x2 extends LiuDigtalClock {
    public BatteryClockWeather4x2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResourcesID() {
        return R.layout.compose_clock_weather_layout;
    }

    public void updateBattery(int level, boolean isCharging) {
        // The views are looked up on each call, and a layout without them is skipped. A level of
        // 80 shows "80%".
        TextView levelTv = findViewById(R.id.battery_level);
        if (levelTv != null) levelTv.setText(level + "%");
        ImageView icon = findViewById(R.id.battery_iv);
        // A dimmed icon tells a discharging battery from a charging one.
        if (icon != null) icon.setAlpha(isCharging ? 1f : 0.5f);
    }
}

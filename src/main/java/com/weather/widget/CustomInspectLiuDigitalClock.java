package com.weather.widget;

import android.content.Context;
import android.widget.ImageView;

import com.welrovan.plauncher.R;

/**
 * The clock/weather layer of a downloaded compose style: the style's config builds its views
 * (with the ids LiuDigtalClock looks up) and then calls initViews, so it starts empty.
 */
public class CustomInspectLiuDigitalClock extends LiuDigtalClock {

    public CustomInspectLiuDigitalClock(Context context) {
        // There are no attrs, so this clock is built only in code.
        super(context, null);
    }

    @Override
    public int getLayoutResourcesID() {
        return R.layout.custom_inspect_liu_digital_clock;
    }

    /** The weather icon that the style's text colour tints. */
    public ImageView getWeatherIconIv() {
        // This is null until initViews finds digital_clock_weather in the views the style built.
        return weatherIv;
    }
}

/*
 * Hosts a single ParallaxBeachWeatherWidgetView child and replaces it whenever a new, non-empty
 * type arrives. The type is written to that class's static tempType before the replacement is
 * built.
 */
package com.p.launcher.widget.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ParallaxWeatherView extends BasicWidget {
    private String mType;

    @Override
    public final void updateType(String type) {
        // An empty or unchanged type is ignored. Otherwise the old child is removed before the new
        // one is added, so there is only ever one.
        if (!TextUtils.isEmpty(type) && !TextUtils.equals(type, mType)) {
            mType = type;
            if (parallaxBeachWeatherWidgetView != null) {
                removeView(parallaxBeachWeatherWidgetView);
                parallaxBeachWeatherWidgetView = null;
            }
            ParallaxBeachWeatherWidgetView.tempType = mType;
            parallaxBeachWeatherWidgetView = new ParallaxBeachWeatherWidgetView(getContext());
            addView(parallaxBeachWeatherWidgetView);
        }
    }

    public ParallaxWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parallaxBeachWeatherWidgetView = new ParallaxBeachWeatherWidgetView(context);
        addView(parallaxBeachWeatherWidgetView);
    }

    ParallaxBeachWeatherWidgetView parallaxBeachWeatherWidgetView;

    public final String getType() {
        return mType;
    }

    @Override
    public final void updateAppWidgetSize(Object options, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        // The size arguments are unused; the view is only redrawn.
        invalidate();
    }
}

/*
 * A LiuDigtalClock view that picks one of ten parallax layouts and a light and dark colour pair
 * from a string key. The key comes through the shared static tempType, which getLayoutResourcesID
 * moves into this instance's type and then clears. A key placed there is therefore taken by only
 * one view. The view always reports 24-hour format and allows text colour changes but not typeface
 * changes. It also always passes false as the weather icon filter flag.
 */
package com.p.launcher.widget.custom

import android.content.Context
import android.widget.TextView
import com.welrovan.plauncher.R
import com.weather.widget.LiuDigtalClock

class ParallaxBeachWeatherWidgetView : LiuDigtalClock {
    private var type: String? = null

    constructor(context: Context) : super(context, null)

    override fun isSupportChangeTextColor(): Boolean {
        return true
    }

    override fun supportChangeTypeface(): Boolean {
        return false
    }

    /**
     * A non-null tempType is copied into type and reset to null, so later calls on this view and
     * on other views keep their own type. Each known key sets mLightColor and mDarkColor and
     * returns its own layout. Key 6 returns walking_weather_widget rather than a parallax_ layout.
     */
    override fun getLayoutResourcesID(): Int {
        tempType?.let {
            type = it
            tempType = null
        }

        if (type != null) {
            when (type) {
                "parallax_weather_key_1" -> {
                    mLightColor = -12960
                    mDarkColor = -16354206
                    return R.layout.parallax_animal_weather_widget
                }

                "parallax_weather_key_2" -> {
                    mLightColor = -12960
                    mDarkColor = -8365302
                    return R.layout.parallax_beach_weather_widget
                }

                "parallax_weather_key_3" -> {
                    mLightColor = -12960
                    mDarkColor = -190
                    return R.layout.parallax_emoji_weather_widget
                }

                "parallax_weather_key_4" -> {
                    mLightColor = -12960
                    mDarkColor = -12960
                    return R.layout.parallax_food_weather_widget
                }

                "parallax_weather_key_5" -> {
                    mLightColor = -12960
                    mDarkColor = -898486
                    return R.layout.parallax_gift_weather_widget
                }

                "parallax_weather_key_6" -> {
                    mLightColor = -12960
                    mDarkColor = -898486
                    return R.layout.walking_weather_widget
                }

                "parallax_weather_key_7" -> {
                    mLightColor = -12960
                    mDarkColor = -5090544
                    return R.layout.parallax_car_weather_widget
                }

                "parallax_weather_key_8" -> {
                    mLightColor = -12960
                    mDarkColor = -16120572
                    return R.layout.parallax_bird_weather_widget
                }

                "parallax_weather_key_9" -> {
                    mLightColor = -12960
                    mDarkColor = -8096028
                    return R.layout.parallax_space_weather_widget
                }

                "parallax_weather_key_10" -> {
                    mLightColor = -12960
                    mDarkColor = -13447169
                    return R.layout.parallax_children_park_weather_widget
                }

                else -> {
                    mLightColor = -12960
                    mDarkColor = -8365302
                }
            }
        }
        // Reached when type is null or unknown. With a null type the colours are left unchanged.
        return R.layout.parallax_beach_weather_widget
    }

    override fun is24HourFormat(): Boolean =
        true

    /**
     * The caller's flag b is ignored. Only the int argument is passed on.
     */
    override fun setWeatherIconColorFilter(b: Boolean, i: Int) {
        super.setWeatherIconColorFilter(false, i)
    }

    override fun initViews() {
        super.initViews()

        val mTime = findViewById<TextView>(R.id.digital_clock_time)
        val mCalendar = findViewById<TextView>(R.id.digital_clock_calendar)
        val mTemperature = findViewById<TextView>(R.id.digital_clock_temperature)
    }

    companion object {
        /**
         * A static field shared by every instance and readable from Java. A value stored here is
         * consumed by the next getLayoutResourcesID call on any instance.
         */
        @JvmField
        var tempType: String? = ""
    }
}

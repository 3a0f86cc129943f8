package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.launcher.TimeChangeListener;
import app.launcher.TimeChangeNotifier;
import app.weather.setting.AsyncRequestListener;
import app.weather.setting.PlaceInfo;
import app.weather.setting.WeatherData;
import app.weather.setting.WeatherRequestTask;
import app.util.WallpaperUtils;

/**
 * The launcher's clock and weather widget family: a subclass names its layout (with the
 * digital_clock_time, _calendar, _weather and _temperature views) and its text colours; this
 * class keeps the time and date current and shows the weather the weather screen loads. A tap on
 * the time opens the phone's clock app, one on the weather the weather screen. A clock without
 * weather asks for the weather screen's place itself.
 */
public class LiuDigtalClock extends FrameLayout implements TimeChangeListener, AsyncRequestListener {
    // The stock clock apps of the common phone makers, most common first.
    private static final String[] CLOCK_PACKAGES = {
            "com.google.android.deskclock",
            "com.android.deskclock",
            "com.sec.android.app.clockpackage",
            "com.huawei.deskclock",
            "com.oneplus.deskclock",
            "com.android.BBKClock",
    };

    /** Set while a colour mode asks the clocks to follow the wallpaper's palette. */
    public static boolean needChangeColorByWallpaper;

    /** The text colours a style gives for dark and for light wallpapers. */
    public int mLightColor = 0xFFFFFFFF;
    public int mDarkColor = 0xFF000000;
    public TextView clockTimeTv;
    public TextView calendarTv;
    public TextView temperatureTv;
    public ImageView weatherIv;
    /** The weather last shown, kept so a unit change can show it again. */
    private WeatherData mLiveWeather;

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and initViews run inside this constructor, before a subclass's fields are set.
        // Overrides of getLayoutResourcesID and initViews must not read the subclass's own fields.
        LayoutInflater.from(context).inflate(getLayoutResourcesID(), this);
        initViews();
        onTimeChange();
    }

    /** The launch intent of the installed clock app, or null when none of them is installed. */
    public static Intent getClockIntent(Context context) {
        PackageManager pm = context.getPackageManager();
        // The array order decides which app opens when several clock apps are installed.
        for (String pkg : CLOCK_PACKAGES) {
            Intent intent = pm.getLaunchIntentForPackage(pkg);
            if (intent != null) {
                // NEW_TASK lets the launch work from a view whose context may not be an activity.
                return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return null;
    }

    public int getLayoutResourcesID() {
        return R.layout.parallax_beach_weather_widget;
    }

    /** Whether the style's texts take its light/dark colours. */
    public boolean isSupportChangeTextColor() {
        return false;
    }

    public boolean supportChangeTypeface() {
        return false;
    }

    public boolean is24HourFormat() {
        return DateFormat.is24HourFormat(getContext());
    }

    public void setWeatherIconColorFilter(boolean tint, int color) {
        if (weatherIv == null) {
            return;
        }
        if (tint) {
            weatherIv.setColorFilter(color);
        } else {
            weatherIv.clearColorFilter();
        }
    }

    /** In the automatic colour mode the weather icon takes the text colour; otherwise it keeps its own. */
    public void setWeatherColorModeIsAuto(boolean auto) {
        // In auto mode the icon always takes the light colour, whatever mode the texts show.
        setWeatherIconColorFilter(auto, mLightColor);
    }

    public void initViews() {
        clockTimeTv = findViewById(R.id.digital_clock_time);
        calendarTv = findViewById(R.id.digital_clock_calendar);
        temperatureTv = findViewById(R.id.digital_clock_temperature);
        weatherIv = findViewById(R.id.digital_clock_weather);
        if (clockTimeTv != null) {
            clockTimeTv.setOnClickListener(v -> onClockClick(this, v));
        }
        // Both the temperature and the icon open the weather screen.
        for (View weather : new View[]{temperatureTv, weatherIv}) {
            if (weather != null) {
                weather.setOnClickListener(v -> onWeatherClick(this, v));
            }
        }
        // The base class returns false, so only a subclass that overrides it starts with the style
        // colours.
        if (isSupportChangeTextColor()) {
            applyTextColor(mLightColor);
        }
    }

    private void applyTextColor(int color) {
        for (TextView tv : new TextView[]{clockTimeTv, calendarTv, temperatureTv}) {
            if (tv != null) {
                tv.setTextColor(color);
            }
        }
        // The icon is always tinted with the texts, which replaces any earlier tint or clear.
        setWeatherIconColorFilter(true, color);
    }

    public static SimpleDateFormat getTimeFormat(LiuDigtalClock clock) {
        // The 12-hour pattern has no AM/PM marker. A new formatter is built on each call.
        return new SimpleDateFormat(clock.is24HourFormat() ? "HH:mm" : "h:mm", Locale.getDefault());
    }

    public static String getCalendarText(LiuDigtalClock clock) {
        return new SimpleDateFormat(clock.getResources().getString(R.string.digital_date_format),
                Locale.getDefault()).format(new Date());
    }

    public static void onClockClick(LiuDigtalClock clock, View view) {
        Intent intent = getClockIntent(clock.getContext());
        if (intent != null) {
            clock.getContext().startActivity(intent);
        }
    }

    public static void onWeatherClick(LiuDigtalClock clock, View view) {
        WidgetWeatherActivity.start(clock.getContext());
    }

    public static WeatherData getLiveWeather(LiuDigtalClock clock) {
        return clock.mLiveWeather;
    }

    /** Shows a place's weather: its temperature in the unit the weather screen keeps, and its icon. */
    public static void updateWeather(LiuDigtalClock clock, WeatherData data, PlaceInfo place, long timeMillis) {
        clock.mLiveWeather = data;
        // "C" is used when the weather screen has not stored a unit yet.
        String unit = PreferenceManager.getDefaultSharedPreferences(clock.getContext()).getString("unit", "C");
        if (clock.temperatureTv != null) {
            // The current weather must be present in data, or this throws.
            clock.temperatureTv.setText(WidgetWeatherActivity.temperature(data.getCurrentWeather().temperature,
                    WidgetWeatherActivity.parseUnit(unit)));
        }
        if (clock.weatherIv != null) {
            clock.weatherIv.setImageResource(WidgetWeatherActivity.icon(data.getCurrentWeather().code));
        }
        clock.invalidate();
    }

    /** The store of the weather screen's place and unit, and of the clocks' last update time. */
    public static SharedPreferences getPrefs(LiuDigtalClock clock) {
        return PreferenceManager.getDefaultSharedPreferences(clock.getContext());
    }

    /** Asks for the weather of the weather screen's place; nothing is asked before a place is picked. */
    public static void automaticUpdateWeather(Context context, LiuDigtalClock clock) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // No latitude means no place has been picked, so nothing is requested. A stored latitude
        // with no longitude sends an empty longitude.
        if (!prefs.contains(WidgetWeatherActivity.KEY_LAT)) {
            return;
        }
        WeatherRequestTask task = new WeatherRequestTask();
        task.requestType = 102;
        // A weak reference lets a detached clock be collected while its request is still pending.
        task.listenerRef = new WeakReference<>(clock);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.US, WidgetWeatherActivity.WEATHER_URL,
                prefs.getString(WidgetWeatherActivity.KEY_LAT, ""), prefs.getString(WidgetWeatherActivity.KEY_LON, "")));
    }

    @Override
    public void asyncRequestSuccess(String response, int requestType) {
        try {
            WeatherData data = WallpaperUtils.parseWeather(response);
            if (data != null) {
                // No place is passed, since the reply carries only the weather.
                updateWeather(this, data, null, System.currentTimeMillis());
                // The update time is stored only after a reply parses.
                getPrefs(this).edit().putLong("time_stamp", System.currentTimeMillis()).apply();
            }
        } catch (Exception e) {
            // A reply that doesn't parse leaves the weather shown before.
        }
    }

    @Override
    public void asyncRequestError(Exception exception) {
        // The clock keeps what it showed; the next attach or unlock asks again.
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is undone in onDetachedFromWindow. Both sides must stay paired, or
        // detached clocks keep getting time and weather updates.
        TimeChangeNotifier.register(getContext(), this);
        // The weather screen hands what it loads to the clocks on this list.
        WidgetWeatherActivity.items.add(this);
        // The shown time may be stale after being detached, so it is refreshed at once.
        onTimeChange();
        // mLiveWeather survives a detach, so reattaching does not ask again once weather is shown.
        if (mLiveWeather == null) {
            automaticUpdateWeather(getContext(), this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TimeChangeNotifier.unregister(this);
        WidgetWeatherActivity.items.remove(this);
    }

    @Override
    public void onTimeChange() {
        if (clockTimeTv != null) {
            clockTimeTv.setText(getTimeFormat(this).format(new Date()));
        }
        if (calendarTv != null) {
            calendarTv.setText(getCalendarText(this));
        }
    }

    @Override
    public void onTimeTick() {
        onTimeChange();
    }

    @Override
    public void onDateChange() {
        onTimeChange();
    }

    @Override
    public void removeSecondUpdate() {
    }

    /** Whether the icon follows the live weather's own icon set rather than the saved weather's. */
    public boolean userLiveWeatherIcon;

    // The clocks' colour mode, kept with the weather settings: "auto" follows the wallpaper's
    // palette, "dark" and "light" fix the style's dark or light colour.
    private static final String KEY_COLOR_MODE = "clock_color_mode";

    private static String colorMode(LiuDigtalClock clock) {
        // With nothing stored, the mode is auto.
        return getPrefs(clock).getString(KEY_COLOR_MODE, "auto");
    }

    private static void setColorMode(LiuDigtalClock clock, boolean on, String mode) {
        // Turning a mode off stores nothing, so the mode saved before stays in force.
        if (on) getPrefs(clock).edit().putString(KEY_COLOR_MODE, mode).apply();
    }

    public static boolean isPaletteColorMode(LiuDigtalClock clock) {
        return "auto".equals(colorMode(clock));
    }

    public static boolean isDarkColorMode(LiuDigtalClock clock) {
        return "dark".equals(colorMode(clock));
    }

    public static boolean isLightColorMode(LiuDigtalClock clock) {
        return "light".equals(colorMode(clock));
    }

    public static void applyAutoColor(LiuDigtalClock clock, boolean on) {
        setColorMode(clock, on, "auto");
    }

    public static void applyDarkColor(LiuDigtalClock clock, boolean on) {
        setColorMode(clock, on, "dark");
    }

    public static void applyLightColor(LiuDigtalClock clock, boolean on) {
        setColorMode(clock, on, "light");
    }

    public static Context getClockContext(LiuDigtalClock clock) {
        return clock.getContext();
    }

    public void updateTextColor(int color) {
        applyTextColor(color);
    }

    public void updateImageColor(int iconResId) {
        if (weatherIv != null) weatherIv.setImageResource(iconResId);
    }

    /** A fixed colour mode is shown at once; the auto mode waits for the wallpaper's palette. */
    public void onWallpaperChange() {
        // The auto mode leaves the colours as they are here.
        if (isDarkColorMode(this)) {
            applyTextColor(mDarkColor);
        } else if (isLightColorMode(this)) {
            applyTextColor(mLightColor);
        }
    }
}

package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.weather.setting.ClockDataUpdater;
import app.weather.setting.AsyncRequestListener;
import app.weather.setting.CityLookupTask;
import app.weather.setting.DailyForecast;
import app.weather.setting.PlaceInfo;
import app.weather.setting.WeatherData;
import app.weather.setting.WeatherRequestTask;
import app.weather.setting.WeatherSettingPage;
import app.weather.setting.WidgetClickListener;

import com.welrovan.plauncher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The weather screen that the weather widgets and the sidebar open: the chosen place's current
 * weather and coming days, with the settings page (temperature unit, place search) over it.
 */
public class WidgetWeatherActivity extends AppCompatActivity implements AsyncRequestListener {

    /** Always metric: the screen converts for °F, so a unit change needs no new request. */
    static final String WEATHER_URL = "https://weather.example/weather/OneCallApi.php?lat=%s&lon=%s&units=metric";
    static final String KEY_ICON_CODE = "weather_icon_code";
    static final String KEY_PLACE = "weather_place", KEY_COUNTRY = "weather_country", KEY_LAT = "weather_lat",
            KEY_LON = "weather_lon";

    /** The weather widgets that show this screen's data; WidgetClickListener reads it before a refresh. */
    public static final ArrayList items = new ArrayList();

    public final RefreshController refreshController = new RefreshController();
    /** "C" or "F"; the settings page stages it in prefsEditor, applySettings writes it. */
    public String unit;
    public PlaceInfo currentPlace;
    /** The last weather shown, in Celsius. */
    public WeatherData currentWeather;
    public SharedPreferences.Editor prefsEditor;
    /** 1 once the user asked for a request (a place search); isRequesting while one runs. */
    public int requestMode;
    public boolean isRequesting;
    /** WeatherSettingPage works out once whether a Xiaomi screen is a tall, full-screen one. */
    public boolean fullScreenChecked;
    public boolean fullScreenDisplay;
    public View contentView;
    public View loadingView;
    public View overlayView;
    public WeatherSettingPage settingPage;
    /** A view that spins with refreshAnimation while a refresh runs; none by default. */
    public View refreshView;
    public android.view.animation.Animation refreshAnimation;
    /** When the latest weather request started; a reply to an older one is dropped. */
    public long requestTime;
    /**
     * The running weather request, if any; it is cancelled when loadWeather starts another.
     */
    WeatherRequestTask weatherTask;

    /** Opens the screen from a widget or the sidebar, whose context may not be an activity. */
    public static void start(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        // A widget's or service's context can start an activity only into a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor for the screen's whole life, so settings changes stay staged until
        // applySettings commits them.
        prefsEditor = prefs.edit();
        unit = prefs.getString("unit", "C");
        contentView = findViewById(R.id.weather_content);
        loadingView = findViewById(R.id.weather_loading);
        overlayView = findViewById(R.id.weather_error);
        overlayView.setOnClickListener(new WidgetClickListener(this, 1));
        findViewById(R.id.weather_refresh).setOnClickListener(new WidgetClickListener(this, 0));
        findViewById(R.id.weather_setting).setOnClickListener(v -> settingPage.showSettings());
        // Must be built before the saved-place block below, which writes to its label; the
        // settings button's lambda reads it only when clicked.
        settingPage = new WeatherSettingPage(this, this);
        if (prefs.contains(KEY_PLACE)) {
            currentPlace = new PlaceInfo();
            currentPlace.locality = prefs.getString(KEY_PLACE, null);
            // Only KEY_PLACE decides whether a place is saved; the other keys fall back to empty
            // strings.
            currentPlace.country = prefs.getString(KEY_COUNTRY, "");
            currentPlace.lat = prefs.getString(KEY_LAT, "");
            currentPlace.lon = prefs.getString(KEY_LON, "");
            settingPage.currentLocationLabel.setText(currentPlace.locality);
            ((TextView) findViewById(R.id.weather_city)).setText(currentPlace.locality);
            loadWeather(currentPlace, this);
        } else {
            // Nothing to show before a place is picked.
            settingPage.showSettings();
        }
    }

    /** Writes what the settings page staged: the unit and the place. */
    public void applySettings() {
        // commit writes before returning, unlike apply; until this call, refreshLocation and unit
        // changes are only staged.
        prefsEditor.commit();
    }

    /** Stages the place just picked, for applySettings to keep, and titles the screen with it. */
    public void refreshLocation() {
        // Staged only: nothing is saved until applySettings.
        prefsEditor.putString(KEY_PLACE, currentPlace.locality).putString(KEY_COUNTRY, currentPlace.country)
                .putString(KEY_LAT, currentPlace.lat).putString(KEY_LON, currentPlace.lon);
        ((TextView) findViewById(R.id.weather_city)).setText(currentPlace.locality);
    }

    /** Asks the weather server for the place's weather; the reply reaches listener (type 102). */
    public void loadWeather(PlaceInfo place, AsyncRequestListener listener) {
        if (weatherTask != null) {
            // Only one request runs at a time; a reply from an older task that still arrives is
            // dropped by the requestTime check in onWeatherLoaded.
            weatherTask.cancel(true);
        }
        isRequesting = true;
        // This stamp travels with the reply through CityLookupTask to onWeatherLoaded.
        requestTime = System.currentTimeMillis();
        overlayView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        weatherTask = new WeatherRequestTask();
        weatherTask.requestType = 102;
        weatherTask.listenerRef = new WeakReference<>(listener);
        weatherTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format(Locale.US, WEATHER_URL, place.lat, place.lon));
    }

    @Override
    public void asyncRequestSuccess(String response, int requestType) {
        // Other request types get no handling here.
        if (requestType == 102) {
            // The decoded reply is parsed off the main thread, for the place it was asked for.
            new CityLookupTask(this, currentPlace, requestTime).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
        }
    }

    @Override
    public void asyncRequestError(Exception exception) {
        // A failed request ends loading and shows the error overlay in place of the spinner.
        isRequesting = false;
        loadingView.setVisibility(View.GONE);
        overlayView.setVisibility(View.VISIBLE);
    }

    public static void onWeatherLoaded(WidgetWeatherActivity activity, WeatherData data, PlaceInfo place, long requestTime) {
        // The reply belongs to a request that a later loadWeather replaced; the spinner stays for
        // the newer one.
        if (requestTime != activity.requestTime) {
            return;
        }
        activity.isRequesting = false;
        activity.loadingView.setVisibility(View.GONE);
        // No data: the overlay shows and currentWeather keeps the previous weather.
        if (data == null) {
            activity.overlayView.setVisibility(View.VISIBLE);
            return;
        }
        activity.currentWeather = data;
        // Kept for the clock widgets, which show the last weather's icon until live weather comes.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(KEY_ICON_CODE, data.weatherType).apply();
        // The clock widgets show the same weather.
        for (Object item : items) {
            // items may hold widgets of any kind; only LiuDigtalClock gets the data, queued with
            // post on the clock view.
            if (item instanceof LiuDigtalClock) {
                ((LiuDigtalClock) item).post(new ClockDataUpdater((LiuDigtalClock) item, new WeatherData[]{data}, place, requestTime));
            }
        }
        // Converted for display only; currentWeather stays in Celsius.
        showWeather(activity, data, place.locality, parseUnit(activity.unit));
    }

    /** The saved place, with the icon code of its last loaded weather; empty before a place is picked. */
    public static ArrayList<PlaceInfo> loadWeatherData(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<PlaceInfo> places = new ArrayList<>();
        if (prefs.contains(KEY_PLACE)) {
            PlaceInfo place = new PlaceInfo();
            place.locality = prefs.getString(KEY_PLACE, null);
            // Before any weather has loaded, the icon code is 48, the highest one icon() accepts.
            place.iconCode = prefs.getInt(KEY_ICON_CODE, 48);
            places.add(place);
        }
        return places;
    }

    /** The place of that name, or the first one when name is null; null when there is none. */
    public static PlaceInfo getCurrentWeather(ArrayList<PlaceInfo> places, String name) {
        for (PlaceInfo place : places) {
            // A null name matches the first place.
            if (name == null || name.equals(place.locality)) {
                return place;
            }
        }
        return null;
    }

    public static boolean parseUnit(String unit) {
        // Anything but "F", null included, means Celsius.
        return !"F".equals(unit);
    }

    public static void showWeather(WidgetWeatherActivity activity, WeatherData data, String cityName, boolean celsius) {
        ((TextView) activity.findViewById(R.id.weather_city)).setText(cityName);
        ((TextView) activity.findViewById(R.id.weather_temperature)).setText(temperature(data.getCurrentWeather().temperature, celsius));
        ((TextView) activity.findViewById(R.id.weather_description)).setText(data.getCurrentWeather().description);
        ((ImageView) activity.findViewById(R.id.weather_icon)).setImageResource(icon(data.getCurrentWeather().code));
        ((TextView) activity.findViewById(R.id.weather_detail)).setText(activity.getString(R.string.weather_detail,
                data.getAtmosphere().humidity, data.getWindInfo().firstValue, data.getSunInfo().secondValue, data.getSunInfo().firstValue));
        LinearLayout days = activity.findViewById(R.id.weather_forecast);
        // Clears the old rows so a reload does not append to them.
        days.removeAllViews();
        for (Object item : data.dailyForecasts) {
            // dailyForecasts is a raw list; an item that is not a DailyForecast throws
            // ClassCastException here.
            DailyForecast day = (DailyForecast) item;
            TextView row = new TextView(activity);
            row.setTextColor(0xFFFFFFFF);
            row.setText(day.day + "  " + temperature(day.low, celsius) + " / " + temperature(day.high, celsius));
            row.setCompoundDrawablesWithIntrinsicBounds(icon(day.code), 0, 0, 0);
            days.addView(row);
        }
        activity.contentView.setVisibility(View.VISIBLE);
    }

    /** A Celsius value from the reply, rounded, in the unit shown: "21.5" gives 22°C or 71°F. */
    static String temperature(String value, boolean celsius) {
        // Null or empty gives empty text; any other non-number throws NumberFormatException.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        double degrees = Double.parseDouble(value);
        // Math.round rounds halves up: "-3.6" gives -4°C, or -3.6 * 9 / 5 + 32 = 25.52, shown as
        // 26°F; "-0.5" gives 0°C.
        return celsius ? Math.round(degrees) + "°C" : Math.round(degrees * 9 / 5 + 32) + "°F";
    }

    static int icon(String code) {
        // Codes are clamped to 0..48, so getIconResIds must hold at least 49 entries; a code that
        // is not an integer throws.
        return WeatherData.getIconResIds()[Math.max(0, Math.min(Integer.parseInt(code), 48))];
    }

    /** The refresh button's job: the place's weather again, or the settings while there is no place. */
    public final class RefreshController {
        public void refresh() {
            // No saved place yet, so the user has to pick one first.
            if (currentPlace == null) {
                settingPage.showSettings();
            } else {
                loadWeather(currentPlace, WidgetWeatherActivity.this);
            }
        }
    }
}

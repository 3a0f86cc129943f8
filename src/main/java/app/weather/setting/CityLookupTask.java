/*
 * Fetches weather for one place on a background thread and hands it to the weather activity.
 * doInBackground parses the first URL through WallpaperUtils.parseWeather and puts the place's
 * country and city names on the result. onPostExecute then passes the result, the place and the
 * unchanged requestTime to WidgetWeatherActivity.onWeatherLoaded.
 */
package app.weather.setting;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.util.WallpaperUtils;

import com.weather.widget.WidgetWeatherActivity;

import java.lang.ref.WeakReference;

public final class CityLookupTask extends AsyncTask<String, Void, WeatherData> {

    public final long requestTime;
    public final PlaceInfo place;
    /**
     * The activity is held weakly, and if it has been collected by the time the result arrives,
     * the result is dropped.
     */
    public final WeakReference activityRef;

    public CityLookupTask(WidgetWeatherActivity activity, PlaceInfo place, long requestTime) {
        activityRef = new WeakReference(activity);
        this.place = place;
        this.requestTime = requestTime;
    }

    @Override
    public WeatherData doInBackground(String[] urls) {
        WeatherData data;
        // Any exception from parsing or from copying names yields null instead of propagating.
        try {
            data = WallpaperUtils.parseWeather(urls[0]);
            if (data == null) {
                return data;
            }
            PlaceInfo p = place;
            if (p == null) {
                return data;
            }
            try {
                // Names are copied only when the place has a non-empty locality, so a place
                // without one leaves the parsed names unchanged.
                if (!TextUtils.isEmpty(p.locality)) {
                    data.countryName = place.country;
                    data.cityName = place.locality;
                }
                return data;
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e2) {
            return null;
        }
    }

    @Override
    public void onPostExecute(WeatherData result) {
        WeatherData result2 = result;
        WidgetWeatherActivity activity = (WidgetWeatherActivity) this.activityRef.get();
        PlaceInfo place = this.place;
        if (result2 != null) {
            result2.cityName = place.locality;
            result2.countryName = place.country;
        }
        if (activity != null) {
            WidgetWeatherActivity.onWeatherLoaded(activity, result2, place, requestTime);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}

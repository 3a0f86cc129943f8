/*
 * Callback that receives a place whose weather has been updated.
 */
package app.weather.setting;

public interface WeatherUpdateListener {
    void onUpdated(PlaceInfo placeInfo);
}

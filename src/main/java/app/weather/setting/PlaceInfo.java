/*
 * Mutable holder for one place and its current weather: names and id, coordinates, temperatures,
 * unit, icon codes and forecast lists together with their string forms. The name fields start as
 * null, while coordinates, temperature bounds, description and unit start as empty strings.
 * toString prints every field.
 */
package app.weather.setting;

import java.util.List;

public final class PlaceInfo {
    public String country;
    public String forecastListStr;
    public int icon;
    public int iconCode;
    public String locality;
    public List forecastList;
    public List hourDataList;
    public String hourDataListStr;
    public String woeid;
    public int s8Icon;

    public String temperature;
    public String lat;
    public String lon;
    public String lowTemp;
    public String highTemp;
    public String weatherDescription;
    public String unit;

    public PlaceInfo() {
        // These start as null rather than empty, so callers reading country or locality must
        // handle null; for a fresh place the search adapter's label would read null,null.
        woeid = null;
        country = null;
        locality = null;
        icon = 0;
        iconCode = 0;
        temperature = null;
        s8Icon = 0;
        lat = "";
        lon = "";
        lowTemp = "";
        highTemp = "";
        weatherDescription = "";
        unit = "";
    }

    /**
     * Caps iconCode at 48 before indexing WeatherData's icon table, so a code of 60 resolves to
     * the entry at index 48, while 12 resolves to index 12.
     */
    public int getIconRes() {
        int iconCodeMin = Math.min(iconCode, 48);
        int[] iconResIds = WeatherData.getIconResIds();
        return iconResIds[iconCodeMin];
    }

    @Override
    public String toString() {
        return "MyPlace{woeid='" + woeid + '\'' +
                ", country='" + country + '\'' +
                ", locality='" + locality + '\'' +
                ", icon=" + icon +
                ", iconCode=" + iconCode +
                ", temperature='" + temperature + '\'' +
                ", s8Icon=" + s8Icon +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", lowTemp='" + lowTemp + '\'' +
                ", hightTemp='" + highTemp + '\'' +
                ", weatherDescription='" + weatherDescription + '\'' +
                ", unit='" + unit + '\'' +
                ", forecastList=" + forecastList +
                ", forecastStrList=" + null +
                ", forecastLisStr='" + forecastListStr + '\'' +
                ", hourDataList=" + hourDataList +
                ", hourDataListStr='" + hourDataListStr + '\'' +
                '}';
    }
}

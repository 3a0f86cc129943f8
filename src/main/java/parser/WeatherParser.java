package parser;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import app.weather.setting.DailyForecast;
import app.weather.setting.HourlyWeatherData;
import app.weather.setting.PlaceInfo;
import app.weather.setting.WeatherData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weather screen's side of the server: reading a reply, decoding the weather reply, and
 * parsing the city list and the One-Call style weather into the weather model. The Kotlin helpers
 * that do the same (app.util.WallpaperUtils parseWeather, parseCities and decryptString,
 * wallpaper.WallpaperUtils.fetchUrlText) are not in the build yet, and their parser writes field
 * names the Java model doesn't have; this one writes the model's own fields.
 */
public final class WeatherParser {

    private WeatherParser() {
    }

    /** The reply as text, lines joined without separators; the bundle's values become the query. */
    public static String fetchUrlText(Bundle params, String url) throws IOException {
        return new String(read(params, url), "UTF-8").replaceAll("\r\n|\r|\n", "");
    }

    /**
     * Fetches a weather reply and decodes it. The first 24 bytes, bit-inverted and reversed, are
     * the Base64 of the seed whose SHA-256 is the AES key; the rest, bit-inverted, is the Base64 of
     * the AES-CBC text under a zero IV. Null when the reply can't be decoded.
     */
    public static String decryptString(String url) throws IOException {
        byte[] bytes = read(new Bundle(), url);
        byte[] keyPart = new byte[24];
        for (int i = 0; i < keyPart.length; i++) {
            keyPart[i] = (byte) ~bytes[i];
        }
        byte[] textPart = new byte[bytes.length - 24];
        for (int i = 0; i < textPart.length; i++) {
            textPart[i] = (byte) ~bytes[i + 24];
        }
        String seed = new String(Base64.decode(new StringBuffer(new String(keyPart)).reverse().toString(), Base64.DEFAULT));
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(seed.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha.digest(), "AES"), new IvParameterSpec(new byte[16]));
            return new String(cipher.doFinal(Base64.decode(new String(textPart), Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Every server fetch of the weather screen goes through here, so net.ServerSetting applies. */
    private static byte[] read(Bundle params, String url) throws IOException {
        StringBuilder sb = new StringBuilder(url);
        String separator = url.contains("?") ? "&" : "?";
        for (String key : params.keySet()) {
            sb.append(separator).append(key).append('=').append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            separator = "&";
        }
        try (InputStream in = new URL(net.ServerSetting.resolve(sb.toString())).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * {"current":{...},"daily":[...],"hourly":[...]}: sunrise and sunset as HH:mm, temperatures cut
     * (not rounded) to one decimal, OpenWeather condition ids turned into the 0..48 icon codes. At
     * most 6 days are kept; the hours only when there are 6 or more. Null for empty input.
     */
    public static WeatherData parseWeather(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject root = new JSONObject(json);
        WeatherData result = new WeatherData();
        JSONObject current = root.optJSONObject("current");
        // Without "current" the wind speed stays null, which WeatherRequestTask takes as a failure.
        if (current == null) {
            return result;
        }
        DateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        result.getSunInfo().secondValue = sdf.format(new Date(current.optLong("sunrise") * 1000L));
        result.getSunInfo().firstValue = sdf.format(new Date(current.optLong("sunset") * 1000L));
        result.getCurrentWeather().temperature = oneDecimal(current.optString("temp"));
        result.getAtmosphere().humidity = current.optString("humidity");
        result.getAtmosphere().pressure = current.optString("pressure");
        result.getAtmosphere().visibility = current.optString("visibility");
        result.getWindInfo().firstValue = current.optString("wind_speed");
        result.getWindInfo().secondValue = current.optString("wind_deg");
        JSONObject weather = first(current);
        if (weather != null) {
            result.getCurrentWeather().sequence = weather.getInt("id");
            result.getCurrentWeather().main = weather.optString("main");
            String description = weather.optString("description");
            if (!TextUtils.isEmpty(description)) {
                description = description.substring(0, 1).toUpperCase(Locale.getDefault()) + description.substring(1);
            }
            result.getCurrentWeather().description = description;
            result.getCurrentWeather().code = code(weather.optInt("id"), result.getCurrentWeather().code);
            result.weatherType = Integer.parseInt(result.getCurrentWeather().code);
        }
        JSONArray daily = root.optJSONArray("daily");
        for (int i = 0; daily != null && i < daily.length() && i < 6; i++) {
            JSONObject day = daily.getJSONObject(i);
            DailyForecast forecast = new DailyForecast();
            JSONObject dayWeather = first(day);
            if (dayWeather != null) {
                forecast.icon = dayWeather.optString("icon");
                forecast.code = code(dayWeather.optInt("id"), forecast.code);
            }
            JSONObject temp = day.getJSONObject("temp");
            forecast.low = oneDecimal(temp.optString("min"));
            forecast.high = oneDecimal(temp.optString("max"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(day.optLong("dt") * 1000L);
            forecast.day = WeatherData.dayNames[calendar.get(Calendar.DAY_OF_WEEK)];
            result.dailyForecasts.add(forecast);
        }
        JSONArray hourly = root.optJSONArray("hourly");
        if (hourly != null && hourly.length() >= 6) {
            for (int i = 0; i < hourly.length(); i++) {
                JSONObject hour = hourly.getJSONObject(i);
                HourlyWeatherData data = new HourlyWeatherData();
                JSONObject hourWeather = first(hour);
                if (hourWeather != null) {
                    data.icon = hourWeather.optString("icon");
                    data.code = code(hourWeather.optInt("id"), data.code);
                }
                data.temperature = oneDecimal(hour.optString("temp"));
                data.timeSeconds = hour.optLong("dt");
                result.hourlyForecasts.add(data);
            }
        }
        return result;
    }

    /**
     * {"status":200,"data":[{"name","country","coord_lon","coord_lat","unit"}]}; any other status,
     * or JSON that doesn't parse, gives an empty list. A place without a unit is in Celsius.
     */
    public static ArrayList<PlaceInfo> parseCities(String json) {
        ArrayList<PlaceInfo> list = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            JSONArray cities = root.optInt("status") == 200 ? root.optJSONArray("data") : null;
            for (int i = 0; cities != null && i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                PlaceInfo place = new PlaceInfo();
                place.locality = city.optString("name");
                place.country = city.optString("country", "");
                place.lon = city.optString("coord_lon");
                place.lat = city.optString("coord_lat");
                place.unit = city.optString("unit", "C");
                list.add(place);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static JSONObject first(JSONObject item) {
        JSONArray weather = item.optJSONArray("weather");
        return weather == null ? null : weather.optJSONObject(0);
    }

    /** Ids outside the table keep the model's default, the "not available" code. */
    private static String code(int id, String fallback) {
        Object code = WeatherData.getIconCodeMap().get("" + id);
        return code == null ? fallback : (String) code;
    }

    private static String oneDecimal(String value) {
        int dot = value == null ? -1 : value.indexOf('.');
        return dot >= 0 && value.length() - dot > 2 ? value.substring(0, dot + 2) : value;
    }
}

/*
 * Aggregates one location's weather: city and country names, wind, sun and atmosphere sub-records,
 * current conditions, and daily and hourly forecast lists. Static tables turn conditions into
 * drawables. getIconCodeMap turns a three-digit string code into an icon index string, and that
 * index selects an entry from one of three 49-slot resource tables: plain, animated or line. Each
 * table and the code map is built on first request and reused afterwards. weatherType holds the
 * current index, and getIconRes reads the plain table with it.
 */
package app.weather.setting;

import com.welrovan.plauncher.R;

import model.ArrayBuffer;
import app.model.AtmosphereData;

import java.util.ArrayList;
import java.util.HashMap;

public final class WeatherData
{
	/**
	 * Index 0 is empty and 1 to 7 run Sun to Sat, so a value on the Calendar.DAY_OF_WEEK scale,
	 * where SUNDAY is 1, indexes it directly.
	 */
	public static final String[]	dayNames;
	/**
	 * Raw map from three-digit string codes to icon index strings; it stays empty until
	 * getIconCodeMap first runs.
	 */
	public static final HashMap	codeMap;
	/**
	 * Lazily filled 49-slot tables of drawable ids, indexed 0 to 48 like weatherType; each is null
	 * until its getter first runs.
	 */
	public static int[]			iconResIds;
	public static int[]			animIconResIds;
	public static int[]			lineIconResIds;
	public String cityName;
	public String	countryName;
	public final ArrayBuffer forecastCache;
	public WindSunInfo				windInfo;
	public WindSunInfo				sunInfo;
	public AtmosphereData atmosphere;
	public CurrentWeatherData		currentWeather;
	/** The current conditions' icon code (0 to 48): the index into the icon tables. */
	public int weatherType = 48;
	/**
	 * Raw lists, created empty and never replaced since the fields are final.
	 */
	public final ArrayList dailyForecasts;
	public final ArrayList hourlyForecasts;

	static
	{
		dayNames = new String[] { "", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
		codeMap = new HashMap();
	}

	public WeatherData()
	{
		forecastCache = new ArrayBuffer( 9 );
		windInfo = null;
		sunInfo = null;
		atmosphere = null;
		currentWeather = null;
		dailyForecasts = new ArrayList();
		hourlyForecasts = new ArrayList();
		// Replaces the nulls set above, so every new instance holds all four sub-records; kind 1
		// makes windInfo print speed and direction, kind 0 makes sunInfo print sunset and sunrise.
		windInfo = new WindSunInfo( 1 );
		sunInfo = new WindSunInfo( 0 );
		atmosphere = new AtmosphereData( 2 );
		currentWeather = new CurrentWeatherData();
	}

	public static HashMap getIconCodeMap()
	{
		// Filled on the first call that finds the map empty; later calls return the same map.
		// Values are strings and must be parsed before they index a table, and a code absent from
		// the map, such as "999", gives null from get.
		if ( codeMap.size() == 0 )
		{
			// Several codes share an index: for example "500" through "504" all give "40", which
			// is showers in the plain table, rain_6 in the animated one and showers_line in the
			// line table.
			codeMap.put( "200", "3" );
			codeMap.put( "201", "4" );
			codeMap.put( "202", "45" );
			codeMap.put( "211", "47" );
			codeMap.put( "212", "47" );
			codeMap.put( "221", "37" );
			codeMap.put( "230", "38" );
			codeMap.put( "231", "39" );
			codeMap.put( "232", "39" );
			// "300" to "314" spread over 8, 9, 11 and 12, which the plain table draws as showers
			// or mixed rain and snow.
			codeMap.put( "300", "11" );
			codeMap.put( "301", "9" );
			codeMap.put( "302", "12" );
			codeMap.put( "310", "12" );
			codeMap.put( "311", "12" );
			codeMap.put( "312", "12" );
			codeMap.put( "313", "8" );
			codeMap.put( "314", "9" );
			codeMap.put( "321", "40" );
			codeMap.put( "500", "40" );
			codeMap.put( "501", "40" );
			codeMap.put( "502", "40" );
			codeMap.put( "503", "40" );
			codeMap.put( "504", "40" );
			codeMap.put( "511", "8" );
			codeMap.put( "520", "8" );
			codeMap.put( "521", "8" );
			codeMap.put( "522", "8" );
			codeMap.put( "531", "8" );
			// Snow codes land on 13, 14, 43, 46, 18 and 5; "621" gives 46 and "622" gives 43, both
			// heavy snow in the plain table.
			codeMap.put( "600", "14" );
			codeMap.put( "601", "13" );
			codeMap.put( "602", "43" );
			codeMap.put( "611", "18" );
			codeMap.put( "612", "5" );
			codeMap.put( "615", "5" );
			codeMap.put( "616", "5" );
			codeMap.put( "620", "14" );
			codeMap.put( "621", "46" );
			codeMap.put( "622", "43" );
			// Codes from "701" to "781" fall on 19 except "711" (22), "721" (21) and "741" (20).
			codeMap.put( "701", "19" );
			codeMap.put( "711", "22" );
			codeMap.put( "721", "21" );
			codeMap.put( "731", "19" );
			codeMap.put( "741", "20" );
			codeMap.put( "751", "19" );
			codeMap.put( "761", "19" );
			codeMap.put( "762", "19" );
			codeMap.put( "771", "19" );
			codeMap.put( "781", "19" );
			// "800" gives 32, the sunny slot in all three tables: sunny, the day animation and
			// sunny_line.
			codeMap.put( "800", "32" );
			// "801" gives 30 and "802" to "804" give 34, both partly cloudy in the plain table.
			codeMap.put( "801", "30" );
			codeMap.put( "802", "34" );
			codeMap.put( "803", "34" );
			codeMap.put( "804", "34" );
		}
		return codeMap;
	}

	public static int[] getIconResIds()
	{
		if ( iconResIds == null )
		{
			// Every index from 0 to 48 gets a value below, so no slot keeps the int default of 0.
			iconResIds = new int[ 49 ];
			// Index 48 is written twice and the later weather_unknow write wins, while 44 keeps
			// weather_icon_not_available.
			iconResIds[48] = R.drawable.weather_icon_not_available;
			iconResIds[44] = R.drawable.weather_icon_not_available;
			iconResIds[0] = R.drawable.weather_unknow;
			iconResIds[1] = R.drawable.weather_unknow;
			iconResIds[2] = R.drawable.weather_unknow;
			iconResIds[48] = R.drawable.weather_unknow;
			// Indices 3, 4, 45 and 47 all show the thunderstorm icon; the map sends "200", "201",
			// "202", "211" and "212" here.
			iconResIds[3] = R.drawable.weather_icon_thunderstorms;
			iconResIds[4] = R.drawable.weather_icon_thunderstorms;
			iconResIds[45] = R.drawable.weather_icon_thunderstorms;
			iconResIds[47] = R.drawable.weather_icon_thunderstorms;
			iconResIds[5] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResIds[6] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResIds[7] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResIds[11] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResIds[12] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResIds[14] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResIds[18] = R.drawable.weather_icon_mixed_rain_and_snow;
			iconResIds[8] = R.drawable.weather_icon_showers;
			iconResIds[9] = R.drawable.weather_icon_showers;
			iconResIds[40] = R.drawable.weather_icon_showers;
			iconResIds[13] = R.drawable.weather_icon_light_snow;
			iconResIds[15] = R.drawable.weather_icon_light_snow;
			iconResIds[16] = R.drawable.weather_icon_light_snow;
			iconResIds[42] = R.drawable.weather_icon_light_snow;
			iconResIds[41] = R.drawable.weather_icon_heavy_snow;
			iconResIds[43] = R.drawable.weather_icon_heavy_snow;
			iconResIds[46] = R.drawable.weather_icon_heavy_snow;
			iconResIds[17] = R.drawable.weather_icon_hail;
			iconResIds[35] = R.drawable.weather_icon_hail;
			iconResIds[10] = R.drawable.weather_icon_hail;
			iconResIds[19] = R.drawable.weather_icon_dust;
			iconResIds[20] = R.drawable.weather_icon_foggy;
			iconResIds[21] = R.drawable.weather_icon_haze;
			iconResIds[22] = R.drawable.weather_icon_smoky;
			iconResIds[23] = R.drawable.weather_icon_windy;
			iconResIds[24] = R.drawable.weather_icon_windy;
			iconResIds[25] = R.drawable.weather_icon_cold;
			// Index 25 gets a separate cold icon in this table but the sunny or day art in the
			// other two.
			iconResIds[32] = R.drawable.weather_icon_sunny;
			iconResIds[36] = R.drawable.weather_icon_sunny;
			iconResIds[30] = R.drawable.weather_icon_partly_cloudy;
			iconResIds[34] = R.drawable.weather_icon_partly_cloudy;
			iconResIds[27] = R.drawable.weather_icon_cloudy_night;
			iconResIds[29] = R.drawable.weather_icon_cloudy_night;
			iconResIds[33] = R.drawable.weather_icon_cloudy_night;
			iconResIds[37] = R.drawable.weather_icon_isolated_thunderstorms;
			iconResIds[38] = R.drawable.weather_icon_isolated_thunderstorms;
			iconResIds[39] = R.drawable.weather_icon_scattered_thunderstorms;
			iconResIds[31] = R.drawable.weather_icon_clear_night;
			iconResIds[26] = R.drawable.weather_icon_cloudy;
			iconResIds[28] = R.drawable.weather_icon_cloudy;
		}
		return iconResIds;
	}

	public final static int[] getAnimIconResIds() {
		if (animIconResIds == null) {
			// Same 0 to 48 indexing as the plain table, with every slot filled; a few indices get
			// different art, such as 11 and 12 using rain_1 instead of mixed rain and snow.
			animIconResIds = new int[49];
			animIconResIds[48] = R.drawable.weather_icon_unknow;
			animIconResIds[0] = R.drawable.weather_icon_unknow;
			animIconResIds[1] = R.drawable.weather_icon_unknow;
			animIconResIds[2] = R.drawable.weather_icon_unknow;
			animIconResIds[48] = R.drawable.weather_icon_unknow;
			animIconResIds[3] = R.drawable.weather_svg_thunderstorms_anim;
			animIconResIds[4] = R.drawable.weather_svg_thunderstorms_anim;
			animIconResIds[45] = R.drawable.weather_svg_thunderstorms_anim;
			animIconResIds[47] = R.drawable.weather_svg_thunderstorms_anim;
			animIconResIds[5] = R.drawable.weather_svg_mixed_rain_and_snow_anim;
			animIconResIds[6] = R.drawable.weather_svg_mixed_rain_and_snow_anim;
			animIconResIds[7] = R.drawable.weather_svg_mixed_rain_and_snow_anim;
			animIconResIds[14] = R.drawable.weather_svg_mixed_rain_and_snow_anim;
			animIconResIds[18] = R.drawable.weather_svg_mixed_rain_and_snow_anim;
			animIconResIds[8] = R.drawable.weather_svg_rain_6_anim;
			animIconResIds[9] = R.drawable.weather_svg_rain_6_anim;
			animIconResIds[40] = R.drawable.weather_svg_rain_6_anim;
			animIconResIds[11] = R.drawable.weather_svg_rain_1_anim;
			animIconResIds[12] = R.drawable.weather_svg_rain_1_anim;
			animIconResIds[13] = R.drawable.weather_svg_snow_1_anim;
			animIconResIds[15] = R.drawable.weather_svg_snow_1_anim;
			animIconResIds[16] = R.drawable.weather_svg_snow_1_anim;
			animIconResIds[42] = R.drawable.weather_svg_snow_1_anim;
			animIconResIds[41] = R.drawable.weather_svg_snow_5_anim;
			animIconResIds[43] = R.drawable.weather_svg_snow_5_anim;
			animIconResIds[46] = R.drawable.weather_svg_snow_5_anim;
			animIconResIds[17] = R.drawable.weather_svg_rain_7_anim;
			animIconResIds[35] = R.drawable.weather_svg_rain_7_anim;
			animIconResIds[10] = R.drawable.weather_svg_rain_7_anim;
			// Indices 19 to 22 collapse onto one foggy animation, while the plain table splits
			// them into dust, foggy, haze and smoky.
			animIconResIds[19] = R.drawable.weather_svg_foggy_anim;
			animIconResIds[20] = R.drawable.weather_svg_foggy_anim;
			animIconResIds[21] = R.drawable.weather_svg_foggy_anim;
			animIconResIds[22] = R.drawable.weather_svg_foggy_anim;
			animIconResIds[23] = R.drawable.weather_svg_wink_anim;
			animIconResIds[24] = R.drawable.weather_svg_wink_anim;
			animIconResIds[25] = R.drawable.weather_svg_day_anim;
			animIconResIds[32] = R.drawable.weather_svg_day_anim;
			animIconResIds[36] = R.drawable.weather_svg_day_anim;
			animIconResIds[30] = R.drawable.weather_svg_cloudy_day_3_anim;
			animIconResIds[34] = R.drawable.weather_svg_cloudy_day_3_anim;
			// Index 44 shares the cloudy-day animation with 30 and 34, whereas the plain table
			// shows it as not available.
			int weather_svg_cloudy_day_3_anim = R.drawable.weather_svg_cloudy_day_3_anim;
			animIconResIds[44] = weather_svg_cloudy_day_3_anim;
			animIconResIds[27] = R.drawable.weather_svg_cloudy_night_1_anim;
			animIconResIds[29] = R.drawable.weather_svg_cloudy_night_1_anim;
			animIconResIds[33] = R.drawable.weather_svg_cloudy_night_1_anim;
			animIconResIds[37] = R.drawable.weather_svg_scattered_thunder_anim;
			animIconResIds[38] = R.drawable.weather_svg_scattered_thunder_anim;
			animIconResIds[39] = R.drawable.weather_svg_scattered_thunder_anim;
			animIconResIds[31] = R.drawable.weather_svg_night_anim;
			animIconResIds[26] = R.drawable.weather_svg_cloudy_anim;
			animIconResIds[28] = R.drawable.weather_svg_cloudy_anim;
		}
		return animIconResIds;
	}

	public static int[] getLineIconResIds()
	{
		if ( lineIconResIds == null )
		{
			// Line variants, again covering every index 0 to 48; 48 is first set to
			// weather_null_line and then overwritten, so it ends as weather_icon_unknow_line.
			lineIconResIds = new int[ 49 ];
			lineIconResIds[48] = R.drawable.weather_null_line;
			lineIconResIds[0] = R.drawable.weather_icon_unknow_line;
			lineIconResIds[1] = R.drawable.weather_icon_unknow_line;
			lineIconResIds[2] = R.drawable.weather_icon_unknow_line;
			lineIconResIds[48] = R.drawable.weather_icon_unknow_line;
			lineIconResIds[3] = R.drawable.weather_icon_thunderstorms_line;
			lineIconResIds[4] = R.drawable.weather_icon_thunderstorms_line;
			lineIconResIds[45] = R.drawable.weather_icon_thunderstorms_line;
			lineIconResIds[47] = R.drawable.weather_icon_thunderstorms_line;
			lineIconResIds[5] = R.drawable.weather_icon_mixed_rain_and_snow_line;
			lineIconResIds[6] = R.drawable.weather_icon_mixed_rain_and_snow_line;
			lineIconResIds[7] = R.drawable.weather_icon_mixed_rain_and_snow_line;
			lineIconResIds[14] = R.drawable.weather_icon_mixed_rain_and_snow_line;
			lineIconResIds[18] = R.drawable.weather_icon_mixed_rain_and_snow_line;
			lineIconResIds[8] = R.drawable.weather_icon_showers_line;
			lineIconResIds[9] = R.drawable.weather_icon_showers_line;
			lineIconResIds[40] = R.drawable.weather_icon_showers_line;
			// 11 and 12 use the scattered-showers line icon, a grouping neither other table has.
			lineIconResIds[11] = R.drawable.weather_icon_scattered_showers_line;
			lineIconResIds[12] = R.drawable.weather_icon_scattered_showers_line;
			lineIconResIds[13] = R.drawable.weather_icon_light_snow_line;
			lineIconResIds[15] = R.drawable.weather_icon_light_snow_line;
			lineIconResIds[16] = R.drawable.weather_icon_light_snow_line;
			lineIconResIds[42] = R.drawable.weather_icon_light_snow_line;
			lineIconResIds[41] = R.drawable.weather_icon_heavy_snow_line;
			lineIconResIds[43] = R.drawable.weather_icon_heavy_snow_line;
			lineIconResIds[46] = R.drawable.weather_icon_heavy_snow_line;
			lineIconResIds[17] = R.drawable.weather_icon_hail_line;
			lineIconResIds[35] = R.drawable.weather_icon_hail_line;
			lineIconResIds[10] = R.drawable.weather_icon_hail_line;
			lineIconResIds[19] = R.drawable.weather_icon_foggy_line;
			lineIconResIds[20] = R.drawable.weather_icon_foggy_line;
			lineIconResIds[21] = R.drawable.weather_icon_smoky_line;
			lineIconResIds[22] = R.drawable.weather_icon_smoky_line;
			lineIconResIds[23] = R.drawable.weather_icon_windy_line;
			lineIconResIds[24] = R.drawable.weather_icon_windy_line;
			lineIconResIds[25] = R.drawable.weather_icon_sunny_line;
			lineIconResIds[32] = R.drawable.weather_icon_sunny_line;
			lineIconResIds[36] = R.drawable.weather_icon_sunny_line;
			lineIconResIds[30] = R.drawable.weather_icon_partly_cloudy_line;
			lineIconResIds[34] = R.drawable.weather_icon_partly_cloudy_line;
			lineIconResIds[44] = R.drawable.weather_icon_partly_cloudy_line;
			lineIconResIds[27] = R.drawable.weather_icon_cloudy_night_line;
			lineIconResIds[29] = R.drawable.weather_icon_cloudy_night_line;
			lineIconResIds[33] = R.drawable.weather_icon_cloudy_night_line;
			lineIconResIds[37] = R.drawable.weather_icon_scattered_thunderstorms_line;
			lineIconResIds[38] = R.drawable.weather_icon_scattered_thunderstorms_line;
			lineIconResIds[39] = R.drawable.weather_icon_scattered_thunderstorms_line;
			lineIconResIds[31] = R.drawable.weather_icon_clear_night_line;
			lineIconResIds[26] = R.drawable.weather_icon_cloudy_line;
			lineIconResIds[28] = R.drawable.weather_icon_cloudy_line;
		}
		return lineIconResIds;
	}

	/**
	 * Clamps only the upper end: weatherType 60 reads slot 48 (weather_unknow) and 32 reads
	 * weather_icon_sunny, but a negative value throws ArrayIndexOutOfBoundsException.
	 */
	public int getIconRes()
	{
		return getIconResIds()[Math.min( weatherType, 48 )];
	}

	/**
	 * Each lazy getter rebuilds its sub-record with the constructor's arguments when a caller has
	 * set the public field to null, so it never returns null.
	 */
	public final WindSunInfo getSunInfo() {
		if (sunInfo == null) {
			sunInfo = new WindSunInfo( 0 );
		}
		return sunInfo;
	}

	public final AtmosphereData getAtmosphere()
	{
		if ( atmosphere == null )
		{
			atmosphere = new AtmosphereData( 2 );
		}
		return atmosphere;
	}

	public final CurrentWeatherData getCurrentWeather()
	{
		if ( currentWeather == null )
		{
			currentWeather = new CurrentWeatherData();
		}
		return currentWeather;
	}

	public final WindSunInfo getWindInfo() {
		if (windInfo == null) {
			windInfo = new WindSunInfo( 1 );
		}
		return windInfo;
	}

	@Override
	public final String toString()
	{
		// Reads the fields directly rather than through the lazy getters, so each sub-record must
		// be non-null here; the leading fields are printed as fixed null text.
		return "|speed:null|pressure:null|distance:null|temperature:null"
			+ windInfo.toString()
			+ sunInfo.toString()
			+ atmosphere.toString()
			+ currentWeather.toString()
			+ dailyForecasts.toString()
			+ hourlyForecasts.toString();
	}
}

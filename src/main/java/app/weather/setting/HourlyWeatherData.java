/*
 * Plain holder for one hourly forecast entry; code starts as "48" and timeSeconds is in epoch
 * seconds.
 */
package app.weather.setting;

import java.util.Date;

public final class HourlyWeatherData
{
	public String code;
	public String icon;
	public String	temperature;
	public long		timeSeconds;

	public HourlyWeatherData()
	{
		code = "48";
	}

	@Override
	public final String toString()
	{
		// Seconds are scaled by 1000 for Date, so timeSeconds 3600 prints one hour past the epoch.
		return "HourData{code='" + code + '\'' + ", icon='" + icon + '\'' + ", temp='" + temperature + '\'' + ", dateTimes='" + new Date( timeSeconds * 1000 ) + '\'' + '}';
	}
}

/*
 * Runnable that pushes the first WeatherData of an array, with its PlaceInfo and timestamp, into a
 * LiuDigtalClock through LiuDigtalClock.updateWeather.
 */
package app.weather.setting;

import com.weather.widget.LiuDigtalClock;

public final class ClockDataUpdater implements Runnable
{
	public final LiuDigtalClock	clock;
	public final WeatherData[]		dataArray;
	public final PlaceInfo			source;
	public final long				timeMillis;

	public ClockDataUpdater(LiuDigtalClock clock, WeatherData[] dataArray, PlaceInfo source, long timeMillis) {
		this.clock = clock;
		this.dataArray = dataArray;
		this.source = source;
		this.timeMillis = timeMillis;
	}

	@Override
    public final void run()
	{
		// A null first entry is skipped, and any exception, including one from an empty array, is
		// swallowed so the run ends quietly.
		try {
			WeatherData[] dataArray = this.dataArray;
			if (dataArray[0] != null) {
				LiuDigtalClock.updateWeather(this.clock, dataArray[0], this.source, this.timeMillis);
			}
		} catch (Exception e) {
		}
	}
}

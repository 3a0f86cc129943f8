/*
 * Plain holder for current conditions; code starts as "48", the same default
 * WeatherData.weatherType uses, and toString prints date as a fixed null.
 */
package app.weather.setting;

public final class CurrentWeatherData
{
	public String temperature;
	public String	main;
	public String	description;
	public String	code;
	public int sequence;

	public CurrentWeatherData()
	{
		code = "48";
	}

	@Override
	public final String toString()
	{
		return "|date:null|temp:" + temperature + "|code:" + code + "|main:" + main + "|des:" + description;
	}
}

/*
 * Plain holder for one day's forecast; high and low start empty rather than null, while day and
 * icon stay null until set.
 */
package app.weather.setting;

public final class DailyForecast
{

	public String code;
	public String	high;
	public String	low;
	public String	day;
	public String	icon;

	public DailyForecast()
	{
		code = "48";
		high = "";
		low = "";
	}

	@Override
	public final String toString()
	{
		return "|date:0|code:" + code + "|text:null|high:" + high
			+ "|low:" + low + "|day:" + day + "|icon:" + icon;
	}

}

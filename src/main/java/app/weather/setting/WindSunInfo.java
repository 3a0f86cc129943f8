/*
 * Two-string record whose kind picks the toString layout: 0 prints sunset then sunrise, and any
 * other value prints speed and direction with a fixed chill:null.
 */
package app.weather.setting;

public final class WindSunInfo
{
	public final int kind;
	public String	firstValue;
	public String	secondValue;

	public WindSunInfo(int kind) {
		this.kind = kind;
	}

	@Override
	public final String toString()
	{
		switch ( kind )
		{
			case 0:
				return "|sunset:" + firstValue + "|sunrise:" + secondValue;
			default:
				return "|speed:" + firstValue + "|direction:" + secondValue
					+ "|chill:null";
		}
	}
}

/*
 * Runs one request off the main thread and reports to a weakly held AsyncRequestListener.
 * doInBackground fetches a URL's text, or decrypts the parameter when requestType is 102, and
 * returns any exception as its result. onPostExecute turns that result into a success or error
 * callback.
 */
package app.weather.setting;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import app.util.CollectionUtils;
import app.util.WallpaperUtils;
import net.ServerSetting;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;

public final class WeatherRequestTask extends AsyncTask<String, String, Object>
{
    /**
     * Weak, so a pending task does not keep its listener alive; a cleared reference suppresses
     * every callback.
     */
    public WeakReference<AsyncRequestListener> listenerRef;
    public int requestType;

    public WeatherRequestTask()
    {
        // Set default values.
        requestType = -1;
    }

    @Override
    public final Object doInBackground(String... params) {
        String url = params[0];
        try {
            if (requestType != 102) {
                // A malformed URL throws an IOException subtype, which is caught below, printed
                // and returned.
                URL pageUrl = new URL(url);
                try {
                    return wallpaper.WallpaperUtils.fetchUrlText(new Bundle(), ServerSetting.resolve(pageUrl.toString()));
                } catch (Exception e) {
                    return e;
                }
            }
        } catch (IOException e3) {
            e3.printStackTrace();
            return e3;
        }
        try {
            return WallpaperUtils.decryptString(url);
        } catch (Exception e2) {
            return e2;
        }
    }

    @Override
	public final void onPostExecute( Object result )
	{
		if ( (listenerRef != null) && (listenerRef.get() != null) )
		{
			// For 102 the text must parse into WeatherData with a wind firstValue before it counts
			// as success. The raw string, not the parsed data, goes to the listener, and
			// CollectionUtils records the outcome as an event when the listener is a Context.
			if ( requestType == 102 )
			{
				// Exceptions from parsing or from the listener's own callbacks are swallowed here.
				try
				{
					if ( result instanceof String )
					{
						WeatherData weatherInfo = WallpaperUtils.parseWeather((String) result);
						if ( weatherInfo == null
							|| (weatherInfo.getWindInfo().firstValue == null) )
						{
							if ( (listenerRef.get() instanceof Context) )
							{
								CollectionUtils.recordEvent( (Context) listenerRef.get(), "weather_req_yahoo_p", "fail" );
							}
							( (AsyncRequestListener) listenerRef.get() )
								.asyncRequestError( new Exception( "Unable to retrieve web page. URL may be invalid." ) );
						}
						else
						{
							if ( (listenerRef.get() instanceof Context) )
							{
								CollectionUtils.recordEvent( (Context) listenerRef.get(), "weather_req_yahoo_p", "suc" );
							}
							( (AsyncRequestListener) listenerRef.get() )
								.asyncRequestSuccess( (String) result, requestType );
						}
					} else
					{
						if ( (listenerRef.get() instanceof Context) )
						{
							CollectionUtils.recordEvent( (Context) listenerRef.get(), "weather_req_yahoo_p", "fail" );
						}
						( (AsyncRequestListener) listenerRef.get() )
							.asyncRequestError( new Exception( "Unable to retrieve web page. URL may be invalid." ) );
					}
				}
				catch( Exception e )
				{
				}
			}
			else
			{
				if ( result instanceof String )
				{
					( (AsyncRequestListener) listenerRef.get() )
						.asyncRequestSuccess( (String) result, requestType );

				} else
				{
					// Any exception collapses into one generic error message; a null or other
					// non-String result triggers no callback.
					if ( result instanceof Exception )
					{
						( (AsyncRequestListener) listenerRef.get() )
							.asyncRequestError( new Exception( "Unable to retrieve web page. URL may be invalid." ) );
					}
				}
			}
		}
	}
}

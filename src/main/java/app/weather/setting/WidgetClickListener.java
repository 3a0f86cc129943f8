/*
 * Click handler bound to a WidgetWeatherActivity, with its behavior chosen by an action code fixed
 * at construction.
 */
package app.weather.setting;

import android.view.View;

import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;

public final class WidgetClickListener implements View.OnClickListener
{
	public final WidgetWeatherActivity activity;
	public final int action;

	public WidgetClickListener( WidgetWeatherActivity activity, int action )
	{
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick( View v )
	{
		WidgetWeatherActivity activity = this.activity;
		// Action 0 asks the activity's refresh controller to refresh; any other value hides the
		// overlay with INVISIBLE, which keeps its layout space.
		switch( action )
		{
			case 0:
				ArrayList list = WidgetWeatherActivity.items;
				activity.refreshController.refresh();
				return;
			default:
				activity.overlayView.setVisibility( View.INVISIBLE );
				return;
		}
	}
}

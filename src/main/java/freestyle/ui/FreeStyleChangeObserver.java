/*
 * Reacts to changes in the shared app list by giving the owner widget's style a fresh copy of the
 * cached apps and reloading the widget under its current id.
 */
package freestyle.ui;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.freestyle.widget.AppLaunchItem;
import appinfo.AppInfoItem;

import java.util.ArrayList;

public final class FreeStyleChangeObserver implements Observer {

    public final FreeStyleWidgetView owner;
    public final Context context;

    public FreeStyleChangeObserver(FreeStyleWidgetView view, Context context) {
        this.owner = view;
        this.context = context;
    }

    @Override
    public final void onChanged(Object value) {
        ArrayList list = (ArrayList) value;
        list.size();
        // Skipped while no style is set, since there is nothing to refresh.
        if (owner.style != null) {
            ((AppLaunchItem) owner.style).appItems = new ArrayList<>(AppInfoItem.cachedApps);
            owner.loadWidgetId(owner.widgetId);
        }
    }
}

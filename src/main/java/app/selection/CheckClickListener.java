/*
 * Click listener that flips an app item's selected flag and swaps the check icon to match. It then
 * asks the activity's title handler, when one is set, to redraw the selected count.
 */
package app.selection;

import android.view.View;
import android.widget.ImageView;

import appinfo.AppInfoItem;

import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;

public final class CheckClickListener implements View.OnClickListener {
    public final SelectAppsActivity activity;
    public final AppInfoItem item;
    public final ImageView iconView;


    public CheckClickListener(SelectAppsActivity activity, AppInfoItem item, ImageView iconView) {
        this.activity = activity;
        this.item = item;
        this.iconView = iconView;
    }

    @Override
    public final void onClick(View view) {
        // Unlike ClickHandler mode 1, this toggle checks no selection limit.
        boolean newState = !item.selected;
        item.selected = newState;
        iconView.setImageResource(newState ? R.drawable.app_check : R.drawable.app_uncheck);
        if (activity.titleHandler != null) {
            activity.titleHandler.updateTitle();
        }
    }
}

/*
 * Forwards a new item list to the settings activity on its UI thread; a list the same size as the
 * activity's styleItems is dropped.
 */
package freestyle.ui;

import com.midelor.freestyle.FreeStyleSettingActivity;

import java.util.ArrayList;

public final class SettingListCallback implements ListChangeCallback {

    public final FreeStyleSettingActivity activity;

    public SettingListCallback(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemsChanged(ArrayList items) {
        if (activity.styleItems.size() != items.size()) {
            activity.runOnUiThread(new androidx.browser.trusted.d(20, this, items));
        }
    }
}

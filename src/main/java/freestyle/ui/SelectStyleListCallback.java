/*
 * Forwards a new item list to the style-selection activity on its UI thread, but only when its
 * size differs from the activity's current styleItems.
 */
package freestyle.ui;

import com.midelor.freestyle.FreeStyleSelectStyleActivity;

import java.util.ArrayList;

public final class SelectStyleListCallback implements ListChangeCallback {

    public final FreeStyleSelectStyleActivity activity;

    public SelectStyleListCallback(FreeStyleSelectStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemsChanged(ArrayList items) {
        if (activity.styleItems.size() != items.size()) {
            activity.runOnUiThread(new androidx.profileinstaller.e(19, this, items));
        }
    }
}

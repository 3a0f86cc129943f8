/*
 * Logs the "later" answer through CollectionUtils.logEvent on click, with one of two event names
 * picked by the firstTime flag.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

import app.util.CollectionUtils;

public final class LaterClickListener implements View.OnClickListener {
    public final boolean firstTime;
    public final Activity activity;

    public LaterClickListener(Activity activity, boolean firstTime) {
        this.firstTime = firstTime;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String event;
        // The flag is fixed at construction, so each listener instance always logs the same event
        // name.
        if (this.firstTime) {
            event = "new_rating_free_prime_first_time_p";
        } else {
            event = "new_rating_free_prime_other_time_p";
        }

        CollectionUtils.logEvent(this.activity, event, "later");
    }
}

/*
 * On click, opens rating through AboutPreFragment.rate, records the click time, and logs
 * "go_rating" under an event name chosen by the firstTime flag.
 */
package app.billing;

import android.app.Activity;
import android.view.View;

import com.p.launcher.setting.fragment.AboutPreFragment;
import app.util.CollectionUtils;

import app.wallpaper.WallpaperUtils;

public final class RateClickListener implements View.OnClickListener {
    public final boolean firstTime;
    public final Activity activity;

    public RateClickListener(Activity activity, boolean firstTime) {
        this.activity = activity;
        this.firstTime = firstTime;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        AboutPreFragment.rate(activity);
        // Stored in a static field after rate returns, so it reflects the most recent click from
        // any instance.
        WallpaperUtils.rateStartTime = System.currentTimeMillis();
        String event;
        if (this.firstTime) {
            event = "new_rating_free_prime_first_time_p";
        } else {
            event = "new_rating_free_prime_other_time_p";
        }

        CollectionUtils.logEvent(activity, event, "go_rating");
    }
}

/*
 * Answers the news unit's load callbacks by switching the activity's views; the base class's
 * handling runs first.
 */
package news;

import android.view.View;

import com.p.ad.NewsAdActivity;
import com.taboola.android.listeners.TBLClassicListener;

/**
 * Switches the news screen from its spinner to the loaded feed or to the failure view.
 */
public final class NewsUnitListener extends TBLClassicListener {
    public final NewsAdActivity activity;

    public NewsUnitListener(NewsAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdReceiveSuccess() {
        super.onAdReceiveSuccess();
        // The spinner and the failure view both go, leaving the feed alone on screen.
        activity.loadingBar.setVisibility(View.GONE);
        activity.failView.setVisibility(View.GONE);
        activity.classicUnit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdReceiveFail(String error) {
        super.onAdReceiveFail(error);
        activity.loadingBar.setVisibility(View.GONE);
        activity.failView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the unit's space in the layout while the failure view
        // shows.
        activity.classicUnit.setVisibility(View.INVISIBLE);
    }
}

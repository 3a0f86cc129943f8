/*
 * Receives feed load results for one NewsHolder and swaps its visible views. Success shows the
 * scroll view and feed unit and hides the failure view. Failure hides the scroll view, shows the
 * failure view and sets loadStartTime back to -1. Both paths hide the progress bar, and only
 * failure touches the start time.
 */
package app.sidebar2;

import android.view.View;

import com.taboola.android.listeners.TBLClassicListener;

public final class NewsListener extends TBLClassicListener {
    public final NewsHolder owner;

    public NewsListener(NewsHolder newsHolder) {
        super();
        this.owner = newsHolder;
    }

    @Override
    public final void onAdReceiveFail(String string) {
        super.onAdReceiveFail(string);
        NewsHolder newsHolder = this.owner;
        newsHolder.loadStartTime = -1L;
        newsHolder.progressBar.setVisibility(View.GONE);
        newsHolder.scrollView.setVisibility(View.GONE);
        newsHolder.failView.setVisibility(View.VISIBLE);
        newsHolder.unit.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAdReceiveSuccess() {
        super.onAdReceiveSuccess();
        NewsHolder newsHolder = this.owner;
        newsHolder.progressBar.setVisibility(View.GONE);
        newsHolder.failView.setVisibility(View.GONE);
        newsHolder.scrollView.setVisibility(View.VISIBLE);
        newsHolder.unit.setVisibility(View.VISIBLE);
    }
}

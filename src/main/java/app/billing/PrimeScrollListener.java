/*
 * Acts only when a swipe comes to rest on the Prime screen. It asks the snap helper for the
 * centred card and maps that card to its adapter position through the layout manager. It then
 * announces the title at that index. The layout manager passed in must be the one the scrolled
 * list and the snap helper use.
 */
package app.billing;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.p.ad.billing.PrimeActivity;
import com.p.ad.billing.PrimeActivityNew;

/**
 * Watches the Prime screen's feature carousel: when a swipe settles, the card the snap helper
 * centred names its feature for accessibility, since the cards themselves are pictures.
 */
public final class PrimeScrollListener extends RecyclerView.OnScrollListener {
    private final PagerSnapHelper snapHelper;
    private final PrimeActivity activity;
    private final LinearLayoutManager layoutManager;

    public PrimeScrollListener(PagerSnapHelper snapHelper, PrimeActivity activity, LinearLayoutManager layoutManager) {
        this.snapHelper = snapHelper;
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging and settling fire mid-swipe, so only IDLE announces, once per swipe. Other
        // PrimeActivity screens have no featureTitles.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(activity instanceof PrimeActivityNew)) {
            return;
        }
        // This is null when the layout has no children, for example an empty list.
        View snapped = snapHelper.findSnapView(layoutManager);
        if (snapped == null) {
            return;
        }
        String[] titles = ((PrimeActivityNew) activity).featureTitles;
        int position = layoutManager.getPosition(snapped);
        // getPosition gives -1 (NO_POSITION) for a view that is being removed. This check skips
        // that case and any index past the titles.
        if (position >= 0 && position < titles.length) {
            recyclerView.announceForAccessibility(titles[position]);
        }
    }
}

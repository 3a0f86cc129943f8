package com.p.launcher.flip;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the page dots while the flip widget is paged and marks the page it settles on; the dots
 * fade again once it rests.
 */
public class FlipWidgetScrollListener extends RecyclerView.OnScrollListener {
    private final FlipWidgetView mFlipWidget;

    public FlipWidgetScrollListener(FlipWidgetView flipWidget) {
        mFlipWidget = flipWidget;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // On any drag or fling, a pending fade is stopped and the dots show fully.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            mFlipWidget.pageIndicator.animate().cancel();
            mFlipWidget.pageIndicator.setAlpha(1f);
            return;
        }
        View current = mFlipWidget.getCurrentWidget();
        // NO_POSITION when no page is shown, so every dot dims to 0.4.
        int page = current == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(current);
        for (int i = 0; i < mFlipWidget.pageIndicator.getChildCount(); i++) {
            mFlipWidget.pageIndicator.getChildAt(i).setAlpha(i == page ? 1f : 0.4f);
        }
        // The dots fade out over 1.2 s after a 0.5 s pause; the next scroll cancels the fade.
        mFlipWidget.pageIndicator.animate().alpha(0).setDuration(1200L).setStartDelay(500).start();
    }
}

/*
 * Once the preview list stops scrolling, finds the item the PagerSnapHelper snapped to. It marks
 * the matching child of bottomContainerLeft as selected and deselects the rest, so the indicator
 * row follows the visible page.
 */
package app.theme.task;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.ThemeDownloadActivity;

public final class ThemeScrollSnapListener extends RecyclerView.OnScrollListener {

    public final ThemeDownloadActivity activity;

    public final PagerSnapHelper snapHelper;

    public ThemeScrollSnapListener(ThemeDownloadActivity activity,PagerSnapHelper snapHelper)
    {
        this.activity=activity;
        this.snapHelper=snapHelper;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged( RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // State 0 is SCROLL_STATE_IDLE, so the selection updates once per settled scroll and not
        // during drags or flings.
        if (i == 0) {
            View findSnapView = snapHelper.findSnapView(layoutManager);
            if (findSnapView != null) {
                int position = recyclerView.getChildAdapterPosition(findSnapView);

                for (int j = 0; j < activity.binding.bottomContainerLeft.getChildCount(); j++) {
                    // Indicator j is selected only when j equals the adapter position, so the
                    // indicators must be in the same order as the adapter items.
                    activity.binding.bottomContainerLeft.getChildAt(j).setSelected(j == position);
                }
            }
        }
    }

}

package app.billing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cards of the Prime screen's horizontal feature carousel, so a card snapped to the
 * middle shows the edges of its neighbours.
 */
public final class PrimeItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public PrimeItemDecoration(Context context) {
        // 16dp at the ends, half of it on each side between two cards.
        this.gap = Math.round(16 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position (-1) gets half gaps on both sides.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = position == 0 ? gap : gap / 2;
        outRect.right = position == count - 1 ? gap : gap / 2;
    }
}

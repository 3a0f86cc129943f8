/*
 * Sets per-cell insets for a two-column grid so the outer edges get the full spacing and the gaps
 * between columns and rows are split into halves.
 */
package wallpaper.store;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int i) {
        this.spacing = i;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int i = this.spacing;
        int i2 = i / 2;
        int i3 = i / 2;
        int i4 = i / 2;
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int i5 = (childAdapterPosition + 1) % 2;
        // Even positions form the left column: with spacing 10, position 0 gets (10,10,5,5) and
        // position 3 gets (5,5,10,5).
        rect.set(i5 == 1 ? i : i2, childAdapterPosition < 2 ? i : i3, i5 == 0 ? i : i4, i / 2);
    }
}

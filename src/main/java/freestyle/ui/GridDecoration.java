/*
 * Spaces a two-column grid: every item gets a top gap of twice the spacing, and right-column items
 * also get a left gap.
 */
package freestyle.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int columns;

    public GridDecoration(int spacing) {
        this.columns = 2;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spacing 10, position 3 is column 1 and gets left 10, top 20; a detached view's
        // position -1 gives column -1, so no left gap.
        int column = position % this.columns;

        outRect.top = spacing * 2;
        if (column == 1) {
            outRect.left = spacing;
        }
    }
}

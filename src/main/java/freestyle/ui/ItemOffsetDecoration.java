/*
 * Gives two-column items half-spacing above and below, with a full left gap in the even column and
 * a smaller one in the odd column.
 */
package freestyle.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public ItemOffsetDecoration(int space) {
        super();
        spacing = space;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int p = parent.getChildAdapterPosition(view) % 2;

        // With spacing 10, odd positions get 10 - (15 - 10) = 5 and even ones get 10.
        outRect.left = spacing - (3 * spacing / 2 - spacing) * p;
        outRect.top = spacing / 2;
        outRect.bottom = spacing / 2;
    }
}

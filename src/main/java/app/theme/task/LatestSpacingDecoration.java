/*
 * Gives items of the latest-wallpapers RecyclerView a two-column spacing pattern, built on a unit
 * of 12dp converted to pixels.
 */
package app.theme.task;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.WallpaperLatestView;

import helper.AppStoreHelper;

public final class LatestSpacingDecoration extends RecyclerView.ItemDecoration{
    public final WallpaperLatestView view;

    public LatestSpacingDecoration(WallpaperLatestView view)
    {
        this.view=view;
    }

    @Override
    public void getItemOffsets( Rect outRect,  View view,  RecyclerView parent,  RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int space = AppStoreHelper.dpToPx( this.view.getContext(),12f);
        // The expression is position mod 2. E.g. position 4 gives 4-2*2=0, so it gets a full 12dp
        // left inset, while position 5 gives 1, so it gets 6dp. Top and bottom always get half the
        // unit, and right gets none.
        if ((position - 2 * (position / 2)) == 0) {
            outRect.set(space, space/2, 0, space/2);
        } else {
            outRect.set(space/2, space/2, 0, space/2);
        }
    }
}

/*
 * Spaces the preview items horizontally using the adapter's spacingPx. The first and last items
 * get a full margin on their outer side, and every other side gets half, so each gap between two
 * items adds up to one spacingPx.
 */
package app.theme.task;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PreviewSpacingDecoration extends RecyclerView.ItemDecoration{

    public final ThemeDownloadAdapter owner;

    public PreviewSpacingDecoration(ThemeDownloadAdapter owner)
    {
        this.owner=owner;
    }

    @Override
    public void getItemOffsets( Rect outRect,  View view,  RecyclerView parent,  RecyclerView.State state) {
        super.getItemOffsets(outRect,view,parent,state);
        int position = parent.getChildAdapterPosition(view);
        ThemeDownloadAdapter adapter=owner;
        if (position == 0) {
            outRect.left = adapter.spacingPx;
            outRect.right = adapter.spacingPx / 2;
        } else if (position == adapter.activity.previewUrls.length - 1) {
            outRect.left = adapter.spacingPx / 2;
            outRect.right = adapter.spacingPx;
        } else {
            outRect.left = adapter.spacingPx / 2;
            outRect.right = adapter.spacingPx / 2;
        }

    }
}

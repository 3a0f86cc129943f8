package com.p.launcher.flip;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps every flip page as tall as the widget, also after a resize: the pages' frames match the
 * parent, which a RecyclerView only honours once its own height is known.
 */
public class FlipWidgetItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        // Inner height without padding. It is zero before the first layout, and then each page
        // keeps its own height.
        int height = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Set only when it differs, because setLayoutParams asks for a new layout, and doing it on
        // every pass would keep asking.
        if (height > 0 && lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }
}

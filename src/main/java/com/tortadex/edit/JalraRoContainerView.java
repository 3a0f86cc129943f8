package com.tortadex.edit;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One catalogue page: a row of effect tiles. Its tag holds its page index, which the effect
 * broadcast compares with the host's current page.
 */
public final class JalraRoContainerView extends FrameLayout {
    public final RecyclerView recyclerView;
    public final EffectItemAdapter adapter;
    public Particle listener;

    public JalraRoContainerView(Context context, ArrayList items, int tabIndex, Particle listener) {
        super(context);
        this.listener = listener;
        // The page index goes in the tag before the adapter is built, so it is in place before any
        // tile is bound.
        setTag(tabIndex);
        recyclerView = new RecyclerView(context);
        // Horizontal and not reversed, so the tiles run left to right in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new EffectItemAdapter(this, items, tabIndex);
        recyclerView.setAdapter(adapter);
        // Full width, and as tall as the tiles need.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}

package com.p.launcher.flip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The flip widget's pages: each holder frames one of the widget views the flip widget built, the
 * last one being the empty page that adds a widget.
 */
public class FlipWidgetAdapter extends RecyclerView.Adapter<FlipWidgetAdapter.PageHolder> {
    /**
     * Pages come straight from the flip widget's views list. Any change to that list needs a
     * notify on this adapter.
     */
    private final FlipWidgetView mFlipWidget;

    public FlipWidgetAdapter(FlipWidgetView flipWidget) {
        mFlipWidget = flipWidget;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        // Every page fills the widget, so a snap moves by exactly one page.
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        View page = mFlipWidget.views.get(position);
        // The page is already in this frame, so it is not detached and re-added.
        if (page.getParent() == holder.frame) {
            return;
        }
        // A page view has one parent; a rebind after a rebuild moves it from its old frame.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        // A recycled frame may still hold another page.
        holder.frame.removeAllViews();
        holder.frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getItemCount() {
        return mFlipWidget.views.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final FrameLayout frame;

        PageHolder(FrameLayout frame) {
            super(frame);
            this.frame = frame;
        }
    }
}

/*
 * Builds a page in code: a two-column grid of wallpaper cells, with a centred spinner and a
 * centred message stacked above it. Callers push data through setWallpapers or setStatus, and
 * showStatus then picks which overlay shows from whether wallpapers is empty and from status.
 * wallpapers and the adapter outlive the view: onDestroyView drops the view references, showStatus
 * skips its work while they are null, and onCreateView applies the stored state when the view is
 * built again.
 */
package com.gallerio.compat;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tortadex.wallpaper.WallpaperItem;
import com.welrovan.plauncher.R;

import net.ServerSetting;

import java.util.ArrayList;

/**
 * A page of the parallax wallpaper browser: a two-column grid of wallpapers (preview and name).
 * tabType 1 is the online parallax list, 8 the user's own; status tells what the page shows
 * while there are no wallpapers.
 */
public class WallpaperListFragment extends Fragment {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_LOADED = 1;
    public static final int STATUS_FAILED = 2;

    public int tabType;
    /**
     * A new page starts with the spinner until data or a status arrives.
     */
    public int status = STATUS_LOADING;
    /**
     * The adapter reads this list directly, so every change to it has to be followed by a notify
     * call, as setWallpapers does.
     */
    public final ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView messageView;
    private final Adapter adapter = new Adapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView);
        progressBar = new ProgressBar(inflater.getContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(inflater.getContext());
        root.addView(messageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Applies whatever status or list arrived while there was no view.
        showStatus();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling recyclerView is what tells showStatus there is no view to update.
        recyclerView = null;
        progressBar = null;
        messageView = null;
    }

    public void setStatus(int status) {
        this.status = status;
        showStatus();
    }

    /** Shows these wallpapers instead of the ones before. */
    public void setWallpapers(ArrayList list) {
        wallpapers.clear();
        wallpapers.addAll(list);
        // LOADED even for an empty list, so an empty result shows the empty-list text rather than
        // the spinner.
        status = STATUS_LOADED;
        adapter.notifyDataSetChanged();
        showStatus();
    }

    private void showStatus() {
        if (recyclerView == null) {
            return;
        }
        // Overlays show only while the list is empty: LOADING gives the spinner, LOADED the
        // empty-list text and FAILED the network error text. With any wallpapers both stay hidden.
        boolean empty = wallpapers.isEmpty();
        progressBar.setVisibility(empty && status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        messageView.setVisibility(empty && status != STATUS_LOADING ? View.VISIBLE : View.GONE);
        messageView.setText(status == STATUS_FAILED ? R.string.network_error : R.string.wallpaper_list_empty);
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            // 4 dp in pixels, used as the cell padding and as the unit of the preview height: 60 ×
            // pad makes a 240 dp preview, e.g. pad 8 px and a 480 px preview at density 2.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, parent.getResources().getDisplayMetrics());
            cell.setPadding(pad, pad, pad, pad);
            ImageView preview = new ImageView(parent.getContext());
            preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 60));
            cell.addView(new TextView(parent.getContext()));
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WallpaperItem item = wallpapers.get(position);
            ViewGroup cell = (ViewGroup) holder.itemView;
            // Children are read by index in the order onCreateViewHolder added them: 0 is the
            // preview, 1 the title.
            Glide.with(cell).load(ServerSetting.resolve(item.preview)).into((ImageView) cell.getChildAt(0));
            ((TextView) cell.getChildAt(1)).setText(item.name);
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }
}

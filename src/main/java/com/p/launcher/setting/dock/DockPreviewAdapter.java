/*
 * Shows the dock's icons in a RecyclerView preview, one cell for each key of the icon map, in
 * ascending key order; cells marked as folders get a backing drawable. The constructor fixes the
 * cells once from the map's keys, and setFolders can be called at any time to replace the folder
 * set and rebind every cell. The map is kept by reference, so icon lookups see later changes to
 * it, but new keys add no cells.
 */
package com.p.launcher.setting.dock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The dock's icons in DockBgSettingActivity's preview, one cell each in dock order; cells that
 * hold a folder get the folder's round backing, as on the home screen.
 */
public class DockPreviewAdapter extends RecyclerView.Adapter<DockPreviewAdapter.Holder> {
    private final Context mContext;
    private final List<Integer> mCells;
    private final Map<Integer, Drawable> mIcons;
    /**
     * Held in its own set, so later changes to the set the caller passed don't reach the preview.
     */
    private final Set<Integer> mFolders = new HashSet<>();

    public DockPreviewAdapter(Context context, Map<Integer, Drawable> icons) {
        mContext = context;
        mIcons = icons;
        // Sorting fixes the position order: keys {3, 0, 1} give positions 0, 1 and 2 holding cells
        // 0, 1 and 3.
        mCells = new ArrayList<>(icons.keySet());
        Collections.sort(mCells);
    }

    public void setFolders(Set<Integer> folders) {
        mFolders.clear();
        if (folders != null) {
            mFolders.addAll(folders);
        }
        // Every cell rebinds, since any of them may gain or lose its folder backing.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.dock_preview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Integer cell = mCells.get(position);
        holder.icon.setImageDrawable(mIcons.get(cell));
        // Resource 0 clears the backing, which a holder reused from a folder cell would otherwise
        // keep.
        holder.icon.setBackgroundResource(mFolders.contains(cell) ? R.drawable.dock_preview_folder_bg : 0);
    }

    @Override
    public int getItemCount() {
        return mCells.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.dock_preview_icon);
        }
    }
}

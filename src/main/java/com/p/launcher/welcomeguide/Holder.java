package com.p.launcher.welcomeguide;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.databinding.WallpaperSelectItemLayoutBinding;

/**
 * One card of the guide's wallpaper list, holding its binding so a selection change can reach the
 * card's views directly.
 */
public final class Holder extends RecyclerView.ViewHolder {
    public final WallpaperSelectItemLayoutBinding itemBinding;

    public Holder(WallpaperSelectItemLayoutBinding itemBinding) {
        // The binding's root becomes the item view, so the adapter must inflate a binding rather
        // than a bare view.
        super(itemBinding.getRoot());
        this.itemBinding = itemBinding;
    }
}

/*
 * Holds the four views of a wallpaper card, handed in by a concrete binding and kept as public
 * final fields for callers to fill.
 */
package com.p.launcher.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one card of the guide's wallpaper list: its frame, preview, check mark and name.
 */
public abstract class WallpaperSelectItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView themeCheckIv;

    @NonNull
    public final TextView themeCheckTv;

    @NonNull
    public final ImageView themeIv;

    @NonNull
    public final FrameLayout themeSelectBg;

    /**
     * The four views arrive in the same order as the fields; a subclass must pass them in this
     * order.
     */
    public WallpaperSelectItemLayoutBinding(Object _bindingComponent, View _root, ImageView themeCheckIv, TextView themeCheckTv, ImageView themeIv, FrameLayout themeSelectBg) {
        // 0 because the card observes no fields.
        super(_bindingComponent, _root, 0);
        this.themeCheckIv = themeCheckIv;
        this.themeCheckTv = themeCheckTv;
        this.themeIv = themeIv;
        this.themeSelectBg = themeSelectBg;
    }
}

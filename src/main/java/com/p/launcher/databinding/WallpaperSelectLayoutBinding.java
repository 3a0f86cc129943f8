package com.p.launcher.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the welcome guide's wallpaper page: the title, the hint icon, the list, the button
 * that goes on and the spinner shown while the bundled wallpaper is unpacked.
 */
public abstract class WallpaperSelectLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView chooseStyle;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final RecyclerView selectRv;

    @NonNull
    public final ImageView styleToast;

    @NonNull
    public final TextView themeSelectGoto;

    /**
     * The views come from the Impl, which finds them by id in the inflated layout. The 0 passed up
     * tells the base class that this layout watches no observable fields.
     */
    public WallpaperSelectLayoutBinding(Object _bindingComponent, View _root, TextView chooseStyle, ProgressBar loading, RecyclerView selectRv, ImageView styleToast, TextView themeSelectGoto) {
        super(_bindingComponent, _root, 0);
        this.chooseStyle = chooseStyle;
        this.loading = loading;
        this.selectRv = selectRv;
        this.styleToast = styleToast;
        this.themeSelectGoto = themeSelectGoto;
    }
}

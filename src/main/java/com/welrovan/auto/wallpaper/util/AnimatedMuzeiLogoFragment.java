package com.welrovan.auto.wallpaper.util;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The logo page: the logo and its caption, which slides in once the logo is drawn
 * (androidx.window.embedding.g); revealCallback runs as the caption starts to show.
 */
public class AnimatedMuzeiLogoFragment extends Fragment {
    /**
     * The logo, whose drawing finishes before captionView slides in.
     */
    public View logoView;
    public View captionView;
    public Runnable revealCallback;
}

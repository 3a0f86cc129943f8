package com.welrovan.auto.wallpaper;

import androidx.fragment.app.Fragment;

/**
 * First-run screen; its button opens the system preview of MuzeiWallpaperService
 * (DispatchClickListener kind 1).
 */
public class IntroFragment extends Fragment {
}

package com.welrovan.auto.wallpaper;

import androidx.fragment.app.Fragment;

/**
 * Tutorial shown once; its button stores "seen_tutorial" (DispatchClickListener kind 2).
 */
public class TutorialFragment extends Fragment {
}

package com.gallerio.compat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the parallax wallpaper browser, in the order its bottom tabs show them.
 */
public final class WallpaperPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public WallpaperPagerAdapter(FragmentManager fragmentManager) {
        // Only the page on screen is resumed. The others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragments are handed back every time, so fill the list before the pager uses
        // this adapter.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

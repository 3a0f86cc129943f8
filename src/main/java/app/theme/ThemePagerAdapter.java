/*
 * ViewPager2 adapter with exactly three pages, each a new fragment: FirstTabFragment, FeatureFlags
 * and ThemeTabHolder for positions 0, 1 and 2. Each page receives its matching Bundle field as
 * arguments only if that field was set when the page is created; otherwise the fragment has no
 * arguments.
 */
package app.theme;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.themetabs.FirstTabFragment;
import app.themetabs.ThemeTabHolder;
import ui.wallpaperstore.FeatureFlags;

public final class ThemePagerAdapter extends FragmentStateAdapter {
    /**
     * The bundles are read only at page creation, so they must be assigned before the pager asks
     * for that page.
     */
    public Bundle firstTabArgs;
    public Bundle secondTabArgs;
    public Bundle thirdTabArgs;

    public ThemePagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new FirstTabFragment();
            Bundle bundle = this.firstTabArgs;
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            return fragment;
        } else if (position == 1) {
            fragment = new FeatureFlags();
            Bundle bundle2 = this.secondTabArgs;
            if (bundle2 != null) {
                fragment.setArguments(bundle2);
            }
            return fragment;
        } else if (position == 2) {
            fragment = new ThemeTabHolder();
            Bundle bundle3 = this.thirdTabArgs;
            if (bundle3 != null) {
                fragment.setArguments(bundle3);
            }
            return fragment;
        } else {
            // getItemCount keeps pager positions within 0 to 2, so this is reached only through a
            // direct call with another position.
            throw new IllegalArgumentException("Invalid tab position: " + position);
        }
    }

    @Override
    public final int getItemCount() {
        // This count must match the branches in createFragment; raising it without adding a branch
        // makes the new position throw.
        return 3;
    }
}

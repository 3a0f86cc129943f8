/*
 * Switches the store's ViewPager to page 0, 1 or 2 without a scroll animation when the theme,
 * wallpaper or mine tab radio button is checked.
 */
package app.theme.task;

import android.widget.RadioGroup;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;

public final class StoreTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final KKStoreTabHostActivity activity;

    public StoreTabCheckListener(KKStoreTabHostActivity activity){
        this.activity=activity;
    }


    @Override
    public void onCheckedChanged( RadioGroup radioGroup, int i) {

        if (i == R.id.theme_tab) {

            activity.toolbar.setTitle(R.string.play_theme_tab_title);
            activity.viewPager.setCurrentItem(0, false);
        } else if (i == R.id.wallpaper_tab) {

            activity.toolbar.setTitle(R.string.play_wallpaper_tab_title);
            activity.viewPager.setCurrentItem(1, false);
        } else if (i == R.id.mine_tab) {

            // The mine tab changes only the page, so the toolbar keeps whichever title was set
            // last.
            activity.viewPager.setCurrentItem(2, false);
        }
    }
}

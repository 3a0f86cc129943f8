/*
 * Fragment for the Mine tab with three pager pages, the device's themes, saved wallpapers and icon
 * packs, each built and created in onCreate, started on each onStart and destroyed in onDestroy.
 * One receiver listens for theme uninstall, install and download-and-apply broadcasts from inside
 * the app. setupViews places the pages at 0, 1 and 2, and tab taps and swipes both go through
 * onTaskComplete, which keeps currentPage, the pager and the highlighted tab in step.
 */
package app.themetabs;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.MineIconPackView;
import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeTab;

import java.util.ArrayList;

import app.billing.ActionReceiver;
import app.theme.task.ViewPagerAdapter;
import ui.wallpaperstore.AnalogClockHelper;
import ui.wallpaperstore.BaseWallpaperFragment;

/**
 * The store's Mine tab: the themes on this device (built-in and downloaded), the saved wallpapers
 * and the installed icon packs. The theme pages follow installs, removals and applies.
 */
public class ThemeTabHolder extends BaseWallpaperFragment implements ViewPager.OnPageChangeListener {
    public TabView themeTab;
    public TabView wallpaperTab;
    public TabView iconPackTab;
    /** True only while the pages reload after a theme broadcast. */
    public boolean needsRefresh;
    public int currentPage;
    public ThemeTab tabLayout;
    public ViewPager viewPager;
    public ActionReceiver themeReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeTab = new MineThemeView(getContext(), null);
        // Every page is created here before the receiver is registered, so a theme broadcast never
        // finds a page missing.
        themeTab.onCreate();
        wallpaperTab = new MineWallpaperView(getContext(), null);
        wallpaperTab.onCreate();
        iconPackTab = new MineIconPackView(getContext());
        iconPackTab.onCreate();
        themeReceiver = new ActionReceiver(this, 5);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        filter.addAction("com.welrovan.themeaction_installed_theme");
        filter.addAction("action_download_and_apply_theme");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(getContext(), themeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwarded on every start, not only the first, so each page gets a chance to reload when
        // the user returns to the tab.
        themeTab.onStart();
        wallpaperTab.onStart();
        iconPackTab.onStart();
    }

    @Override
    public TabView createTabView() {
        return new AnalogClockHelper(getContext(), 2);
    }

    @Override
    public void setupViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.play_wallpaper_activity, container, true);
        tabLayout = (ThemeTab) view.findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpage);
        ArrayList pages = new ArrayList();
        pages.add(themeTab);
        tabLayout.addTab(0, getString(R.string.play_theme_tab_title), new androidx.window.embedding.d(this, 8));
        pages.add(wallpaperTab);
        tabLayout.addTab(1, getString(R.string.play_wallpaper_tab_title), new androidx.window.embedding.g(this, 6));
        pages.add(iconPackTab);
        tabLayout.addTab(2, getString(R.string.mine_tab_icon_packs), new androidx.window.embedding.a_2(this, 6));
        Bundle bundle = getArguments();
        // The store host passes 1 to open the wallpapers page first.
        if (bundle != null && bundle.getInt("EXTRA_CURRENT_THEME", 0) == 1) {
            currentPage = 1;
        }
        // The page is chosen before this fragment listens to the pager, so the initial jump does
        // not pass through onTaskComplete.
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.setCurrentItem(currentPage);
        tabLayout.highlightTab(currentPage);
        viewPager.addOnPageChangeListener(this);
        // The tab strip also listens, so its indicator follows swipes and not only taps.
        viewPager.addOnPageChangeListener(tabLayout);
        tabLayout.indicatorVisible = true;
        tabLayout.updateIndicator(tabLayout.getChildAt(tabLayout.currentPage));
    }

    /** A tab was tapped: shows its page. */
    public final void onTaskComplete(int page) {
        // When the pager reports a page it already shows, currentPage matches and nothing happens,
        // which ends the round trip that setCurrentItem starts through onPageSelected.
        if (currentPage != page) {
            currentPage = page;
            viewPager.setCurrentItem(page);
            tabLayout.highlightTab(page);
        }
    }

    @Override
    public void onPageSelected(int position) {
        onTaskComplete(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getContext().unregisterReceiver(themeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pages are destroyed after the receiver is unregistered, so no later broadcast
        // reaches a destroyed page.
        themeTab.onDestroy();
        wallpaperTab.onDestroy();
        iconPackTab.onDestroy();
    }
}

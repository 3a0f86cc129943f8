/*
 * A fragment that shows the wallpaper store as three pages (latest, live and categories) in a
 * ViewPager kept in step with a ThemeTab. onCreate builds the page views, registers a receiver for
 * the online-wallpaper broadcast and starts WpaperConfigService with the stored version.
 * setupViews needs those views: it inflates the layout, adds pages and tabs in matching order and
 * picks the first page from the arguments. Lifecycle calls are forwarded to the pages and the
 * analytics agent, and needsRefresh makes onStart update two pages once.
 */
package ui.wallpaperstore;

import app.wallpaper.WallpaperUtils;
import app.wallpaper2.AppEventReceiver;
import app.theme.task.ViewPagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeTab;
import com.welrovan.theme.store.WallpaperCategoryView;
import com.welrovan.theme.store.WallpaperLatestView;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FeatureFlags
        extends BaseWallpaperFragment
        implements ViewPager.OnPageChangeListener {
    public boolean needsRefresh;
    public final ArrayList pages = new ArrayList();
    /**
     * Static, so every instance shares it; onCreate sets it from the package name.
     */
    public static boolean isWinnerLauncher;
    public int currentPage;
    public WallpaperLatestView latestView;
    public WallpaperCategoryView categoryView;
    public ThemeTab tabLayout;
    public ViewPager viewPager;
    public AppEventReceiver onlineReceiver;
    public TabView liveTabView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WallpaperUtils.createDirectories();

        // Created here rather than in setupViews, which adds them to the pager and assumes they
        // exist.
        latestView = new WallpaperLatestView(getContext(), null);
        latestView.onCreate();

        liveTabView = (TabView) LayoutInflater
                .from(getContext())
                .inflate(R.layout.livewallpaper_list, null);
        liveTabView.onCreate();

        categoryView = new WallpaperCategoryView(getContext(), null, 0);
        categoryView.onCreate();
        isWinnerLauncher = "com.winner.launcher"
                .equals(getContext().getPackageName());
        onlineReceiver = new AppEventReceiver(this, 3);
        // RECEIVER_NOT_EXPORTED accepts broadcasts only from this app.
        ContextCompat.registerReceiver(getContext(), onlineReceiver,
                new IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // Any exception while reading the version or starting the service is swallowed, and the
        // fragment carries on without the request.
        try {
            Context context = getContext();
            int i = WpaperConfigService.jobId;
            // 0 when no version has been stored.
            int version = PreferenceManager.getDefaultSharedPreferences(context).
                    getInt("new_wallpaper_version", 0);
            Intent intent = new Intent(context, WpaperConfigService.class);
            intent.setPackage(context.getPackageName());
            intent.setAction("com.kk.launcher.ACTION_GET_THEME_CONFIG");
            intent.putExtra("new_wallpaper_version", version);
            context.startService(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws, so the error is only logged.
        if (onlineReceiver != null)
            try {
                getContext().unregisterReceiver(onlineReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public final void onPageScrollStateChanged(int state) { }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public final void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with onResume, so the analytics agent sees each visible period.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (liveTabView != null)
            liveTabView.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (latestView != null)
            latestView.onStart();
        if (liveTabView != null)
            liveTabView.onStart();
        // The flag is cleared after one update, so the refresh runs once each time the flag is
        // set.
        if (needsRefresh) {
            latestView.update();
            categoryView.update();
            needsRefresh = false;
        }
    }

    @Override
    public final TabView createTabView() {
        return new AnalogClockHelper(getContext(), 1);
    }

    @Override
    public final void setupViews() {
        // With no container nothing is built, and viewPager and tabLayout stay null.
        if (container == null)
            return;
        // With attachToRoot true, the returned view is the container, so the lookups below search
        // it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.play_wallpaper_activity, container, true);
        tabLayout = (ThemeTab) view.findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpage);
        // Pages are added in tab order 0, 1, 2, so each tab's index is also its pager position.
        pages.add(latestView);

        tabLayout.addTab(0, getString(R.string.play_wallpaper_tab_latest),
                new androidx.window.embedding.a_2(this, 7));
        pages.add(liveTabView);
        tabLayout.addTab(1, getString(R.string.play_wallpaper_tab_live_wallpaper),
                new androidx.window.embedding.d(this, 10));
        pages.add(categoryView);
        tabLayout.addTab(2, getString(R.string.play_wallpaper_tab_categories),
                new androidx.activity.result.a_2(this));

        Bundle bundle = getArguments();
        // A value of 1 opens the live tab; any other value, or no arguments, opens latest.
        if (bundle != null && bundle.getInt("EXTRA_CURRENT_THEME", 0) == 1)
            currentPage = 1;
        else
            currentPage = 0;
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.setCurrentItem(currentPage);
        tabLayout.highlightTab(currentPage);
        viewPager.addOnPageChangeListener(this);
        ImageView wallpaper3dButton = (ImageView) view.findViewById(R.id.wallpaper3d_button);
        ThemeTab tabs = tabLayout;
        ViewPager pager = viewPager;
        // The tab strip also listens, so it follows swipes.
        pager.addOnPageChangeListener(tabs);
        tabs.indicatorVisible = true;
        // Shows the indicator and places it under the current tab's child view.
        tabs.updateIndicator(tabs.getChildAt(tabs.currentPage));
    }


    public final void selectPage(int currentPage) {
        // Does nothing when the page is already current, so when setCurrentItem fires
        // onPageSelected, the call that comes back here stops.
        if (this.currentPage != currentPage) {
            this.currentPage = currentPage;
            viewPager.setCurrentItem(this.currentPage);
            tabLayout.highlightTab(this.currentPage);
        }
    }


}

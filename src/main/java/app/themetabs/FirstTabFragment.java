/*
 * Fragment that builds two pager pages in onCreate, the online theme list and an inner
 * CategoryPage list, and registers two receivers: one for theme install and uninstall actions, and
 * configReceiver, which reloads both pages when ThemeConfigService reports a new config.
 * setupViews adds the pages built in onCreate to the pager, so onCreate must have run first. Page
 * 0 is the latest themes and page 1 the categories. Tab taps, swipes and external requests all go
 * through onTaskComplete, which keeps currentPage, the pager and the highlighted tab in step.
 * onDestroy unregisters both receivers and destroys the theme page.
 */
package app.themetabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.ThemeTab;
import com.welrovan.theme.store.config.ThemeConfigService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.theme.task.ViewPagerAdapter;
import app.wallpaper2.AppEventReceiver;
import ui.wallpaperstore.AnalogClockHelper;
import ui.wallpaperstore.BaseWallpaperFragment;

/**
 * The store's Themes tab: the online themes (ThemeLatestView) and their categories, each category
 * opening ThemeEachCategoryActivity. Both pages reload when a theme is installed or removed.
 */
public class FirstTabFragment extends BaseWallpaperFragment implements ViewPager.OnPageChangeListener {
    public ThemeLatestView themeView;
    public TabView categoryView;
    /** True only while the pages reload after an install or uninstall. */
    public boolean updating;
    public int currentPage;
    public ThemeTab tabLayout;
    public ViewPager viewPager;
    public AppEventReceiver themeReceiver;
    /** Reloads the pages when the config fetch started in onCreate has stored a new config. */
    public final BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a handler, so this runs on the main thread and can touch both
            // pages' views directly.
            themeView.update();
            categoryView.update();
        }
    };
    /**
     * Backing list of categoryAdapter; update() changes it in place and then notifies, so the
     * adapter must exist before the first update.
     */
    public final ArrayList<String> categories = new ArrayList<>();
    public ArrayAdapter<String> categoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages read the config kept on disk; this brings it up to date for the next load.
        try {
            // A failure to start the service is ignored; the pages then keep showing whatever
            // config is already on disk.
            getContext().startService(new Intent(getContext(), ThemeConfigService.class));
        } catch (Exception ignored) {
        }
        // Both pages are built and created before the receivers are registered below, so a
        // broadcast never finds them null.
        themeView = new ThemeLatestView(getContext(), null);
        themeView.onCreate();
        categoryView = new CategoryPage();
        categoryView.onCreate();
        themeReceiver = new AppEventReceiver(this, 2);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        filter.addAction("com.welrovan.themeaction_installed_theme");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(getContext(), themeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getContext(), configReceiver,
                new IntentFilter(ThemeConfigService.ACTION_THEME_ONLINE), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public TabView createTabView() {
        return new AnalogClockHelper(getContext(), 0);
    }

    @Override
    public void setupViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.play_wallpaper_activity, container, true);
        tabLayout = (ThemeTab) view.findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpage);
        ArrayList pages = new ArrayList();
        pages.add(themeView);
        tabLayout.addTab(0, getString(R.string.play_wallpaper_tab_latest), new androidx.window.embedding.d(this, 9));
        pages.add(categoryView);
        tabLayout.addTab(1, getString(R.string.play_wallpaper_tab_categories), new androidx.window.embedding.g(this, 0));
        Bundle bundle = getArguments();
        // The store host passes the child tab it was asked for (EXTRA_TAB_CHILD_STRING); 1 is the
        // categories.
        if (bundle != null && bundle.getInt("EXTRA_CURRENT_THEME", 0) == 1) {
            currentPage = 1;
        }
        // The starting page is set before this fragment listens to the pager, so this first jump
        // goes through no listener and currentPage, set above, stays the record.
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        viewPager.setCurrentItem(currentPage);
        tabLayout.highlightTab(currentPage);
        viewPager.addOnPageChangeListener(this);
        // The tab strip listens too, so its indicator follows swipes as well as taps.
        viewPager.addOnPageChangeListener(tabLayout);
        tabLayout.indicatorVisible = true;
        tabLayout.updateIndicator(tabLayout.getChildAt(tabLayout.currentPage));
    }

    /** A tab was tapped: shows its page. */
    public final void onTaskComplete(int page) {
        // The guard stops the loop back from the pager: tapping tab 1 while on 0 sets currentPage
        // to 1, setCurrentItem(1) fires onPageSelected(1), and the second onTaskComplete(1)
        // returns at once.
        if (currentPage != page) {
            currentPage = page;
            viewPager.setCurrentItem(page);
            tabLayout.highlightTab(page);
        }
    }

    /** Another part of the store asks for a page of this tab (1: the categories). */
    public final void handleTabAction(int page) {
        // Same path as a tap, so the pager and the tab strip stay in step.
        onTaskComplete(page);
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
            getContext().unregisterReceiver(configReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        themeView.onDestroy();
    }

    /** The categories named by the theme config, first category of each theme, in config order. */
    public final class CategoryPage extends TabView {
        public CategoryPage() {
            super(FirstTabFragment.this.getContext());
        }

        @Override
        public void onCreate() {
            ListView list = new ListView(getContext());
            addView(list);
            categoryAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, categories);
            list.setAdapter(categoryAdapter);
            // Each row opens the category screen with the category name under the "wallpaper_data"
            // extra.
            list.setOnItemClickListener((parent, v, position, id) -> {
                Intent intent = new Intent(getContext(), ThemeEachCategoryActivity.class);
                intent.putExtra("wallpaper_data", categories.get(position));
                getContext().startActivity(intent);
            });
            update();
        }

        @Override
        public void update() {
            // The list is cleared first, so a reload that fails below leaves the page empty rather
            // than half old and half new.
            categories.clear();
            try {
                JSONObject config = new JSONObject(ThemeConfigService.getConfigJson());
                // Themes under "layer_themes" are read before those under "themes", and a key that
                // is absent or not an array is skipped by the null check in the loop.
                for (String key : new String[]{"layer_themes", "themes"}) {
                    JSONArray themes = config.optJSONArray(key);
                    for (int i = 0; themes != null && i < themes.length(); i++) {
                        JSONArray names = themes.getJSONObject(i).optJSONArray("category_name");
                        // Only a theme's first category name counts, and a name already listed is
                        // skipped, so order follows first appearance; for example, entries with
                        // ["Cute","Pink"], then ["Dark"], then ["Cute"] give Cute, Dark.
                        if (names != null && names.length() > 0 && !categories.contains(names.getString(0))) {
                            categories.add(names.getString(0));
                        }
                    }
                }
            } catch (Exception e) {
                // No config yet: the page stays empty until the next reload.
            }
            // Runs even after a parse failure, so the cleared list is shown as empty.
            categoryAdapter.notifyDataSetChanged();
        }
    }
}

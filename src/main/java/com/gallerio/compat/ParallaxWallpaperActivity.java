/*
 * Shows two swipeable wallpaper lists, a parallax list and the user's own list, kept in step with
 * a bottom tab bar. onCreate restores or creates both list fragments, builds the pager and tab
 * bar, registers a preference listener and a broadcast receiver, and starts loading the wallpaper
 * config. Changing page animates the matching tab. A change to the saved own-wallpaper data
 * reloads the second list from the static mineWallpapers. The listener and receiver registered in
 * onCreate are removed in onDestroy.
 */
package com.gallerio.compat;

import app.selection.MultiHandler;

import app.wallpaper2.WallpaperEventReceiver;

import android.animation.Animator;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager.widget.ViewPager;

import app.cache.WallpaperCfgLoader;
import wallpaperutil.PrimeStatus;

import callback.BillingUpdateListener;
import animation.TabAnimatorListener;

import com.welrovan.plauncher.R;
import com.midelor.ToolbarActivity;
import com.p.launcher.util.OsUtil;
import com.p.launcher.widget.custom.ToolbarSortClickListener;
import com.gallerio.compat.views.BottomTabView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ParallaxWallpaperActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Static, so the list outlives any single activity; it is read each time the own-wallpaper
     * preference changes.
     */
    public static final WallpaperList mineWallpapers = new WallpaperList();
    public static final ArrayList sharedWallpapers = new ArrayList<>();
    public ViewPager viewPager;
    public WallpaperPagerAdapter pagerAdapter;
    public WallpaperListFragment parallaxFragment;
    public WallpaperListFragment mineFragment;
    public BottomTabView bottomTabView;
    public WallpaperEventReceiver rateReceiver;

    /**
     * Sets the parallax list to status 0, then loads the config in the background; the listener
     * attached to the loader receives the result.
     */
    public final void refreshWallpapers() {
        parallaxFragment.setStatus(0);

        WallpaperCfgLoader loader = new WallpaperCfgLoader(getApplicationContext());
        loader.listener = new BillingUpdateListener(this, 4);
        loader.execute();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrimeStatus.isPrime = OsUtil.isPrimeUser(this);
        setContentView(R.layout.parallax_wallpaper_activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        View sort = findViewById(R.id.sort);
        if (sort != null) {
            sort.setOnClickListener(new ToolbarSortClickListener(this, 1, toolbar, sort));
        }
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager());
        // After a restart the fragment manager has already re-created the fragments, so they are
        // fetched by the keys onSaveInstanceState wrote, which avoids making duplicates.
        if (savedInstanceState != null) {
            parallaxFragment = (WallpaperListFragment) getSupportFragmentManager().getFragment(savedInstanceState, "parallax");
            mineFragment = (WallpaperListFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mine");
        }
        if (parallaxFragment == null) {
            parallaxFragment = new WallpaperListFragment();
            // New instances of the same fragment class differ only by tabType: 1 for this list and
            // 8 for the own list.
            parallaxFragment.tabType = 1;
        }
        if (mineFragment == null) {
            mineFragment = new WallpaperListFragment();
            mineFragment.tabType = 8;
        }
        // Page order matches tab order, with page 0 the parallax list and page 1 the own list;
        // onPageSelected relies on this to map a page to a tab.
        pagerAdapter.fragments.add(parallaxFragment);
        pagerAdapter.fragments.add(mineFragment);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 is more than the two pages, so both fragments stay alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(this);
        bottomTabView = findViewById(R.id.bottom_tab_view);
        bottomTabView.addTab(R.string.wallpaper_parallax, R.drawable.selector_parallax_tab);
        bottomTabView.addTab(R.string.mine_title, R.drawable.selector_mine_tab);
        bottomTabView.tabSelectListener = new MultiHandler(this);
        // select the first tab with its animation
        if (bottomTabView.tabs.size() > 0 && bottomTabView.selectedIndex != 0) {
            bottomTabView.selectedIndex = 0;
            Animator animator = bottomTabView.createSelectAnimator(0);
            if (bottomTabView.selectAnimator != null) {
                bottomTabView.selectAnimator.cancel();
                bottomTabView.selectAnimator = null;
            }
            bottomTabView.selectAnimator = animator;
            animator.addListener(new TabAnimatorListener(bottomTabView, 2));
            bottomTabView.selectAnimator.start();
        }
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        rateReceiver = new WallpaperEventReceiver(this, 3);
        // Registered as not exported, so only this app's own broadcasts reach the receiver.
        ContextCompat.registerReceiver(this, rateReceiver, new IntentFilter("action_show_rate_dialog"), ContextCompat.RECEIVER_NOT_EXPORTED);
        refreshWallpapers();
    }



    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        BottomTabView tabView = bottomTabView;
        // Out-of-range positions and the already selected tab are ignored. Otherwise any running
        // selection animator is cancelled before the new one starts, so only one animator runs at
        // a time.
        if (position >= 0 && position < tabView.tabs.size() && tabView.selectedIndex != position) {
            tabView.selectedIndex = position;
            Animator animator = tabView.createSelectAnimator(position);
            if (tabView.selectAnimator != null) {
                tabView.selectAnimator.cancel();
                tabView.selectAnimator = null;
            }
            tabView.selectAnimator = animator;
            animator.addListener(new TabAnimatorListener(tabView, 2));
            tabView.selectAnimator.start();
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only a successful result for request 231008 that carries data; the picked
        // folder's name is saved under test_3d_mesh_name if the folder exists and is a directory.
        if (requestCode == 231008 && resultCode == RESULT_OK && intent != null) {
            DocumentFile documentFile = DocumentFile.fromTreeUri(this, intent.getData());
            if (documentFile.exists() && documentFile.isDirectory()) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("test_3d_mesh_name", documentFile.getName()).commit();
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(rateReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }


    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either request code reloads the list when the first permission is granted; an empty
        // result array counts as denied.
        if ((requestCode == 1 || requestCode == 100001) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            refreshWallpapers();
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only fragments that are currently added can be stored; when a key is missing, onCreate
        // falls back to creating a new fragment.
        if (parallaxFragment != null && parallaxFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "parallax", parallaxFragment);
        if (mineFragment != null && mineFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "mine", mineFragment);
        super.onSaveInstanceState(outState);
    }


    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (TextUtils.equals(key, "pref_mine_wallpaper_data")) {
            mineFragment.setWallpapers(mineWallpapers);
        }
    }
}

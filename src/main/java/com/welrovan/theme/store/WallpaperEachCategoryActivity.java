/*
 * Shows a grid of online wallpapers limited to one category and opens a wallpaper screen for the
 * tapped item. onCreate reads the category name from the launching intent and uses it as the
 * toolbar title. It then calls loadCategoryWallpapers to fill the wallpapers list, and that same
 * list is handed to a LatestWallpaperAdapter. A tap sends the tapped view's tag to either the
 * cropper screen or the set screen, and a receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.welrovan.plauncher.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import config.FeatureFlags;
import app.wallpaper3.WallpaperData;
import corner.settings.ThemeActionReceiver;
import app.theme.task.LatestWallpaperAdapter;
import app.launcher.UiUtils;
import app.wallpaper.WallpaperUtils;

public class WallpaperEachCategoryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public static final int FLAG_NONE = 0;
    public final Handler handler = new Handler();
    public GridView gridView;
    public LatestWallpaperAdapter adapter;
    public ProgressDialog progressDialog;
    public ThemeActionReceiver wallpaperReceiver;
    /**
     * The adapter holds this list by reference, so loadCategoryWallpapers refills it in place
     * rather than replacing it once it exists.
     */
    public ArrayList wallpapers;
    public String category;
    public String cacheDir;

    public Toolbar toolbar;

    /**
     * Rebuilds wallpapers from the stored wallpaper config. When the config text is null or empty
     * the list ends up empty. Otherwise every parsed entry is added, then each entry whose
     * wallpaperExtra differs from category is removed; the comparison ignores case and trims
     * category. For example, a category of " Nature " keeps an entry whose wallpaperExtra is
     * "nature". category must already be set, so onCreate reads the intent extra first.
     */
    public void loadCategoryWallpapers() {
        if (wallpapers != null) {
            wallpapers.clear();
        } else {
            wallpapers = new ArrayList();
        }
        cacheDir = null;

        cacheDir = WallpaperUtils.readWallpaperConfig();
        if (cacheDir != null && cacheDir.length() != 0) {
            ArrayList<WallpaperData> allWallpapers = WallpaperUtils.parseWallpaperList(cacheDir);
            // Filled into the same list, so the adapter that holds it shows a reload.
            wallpapers.addAll(allWallpapers);
            // Keep only the wallpapers of this category
            final Iterator<WallpaperData> iterator = wallpapers.iterator();
            while (iterator.hasNext()) {
                WallpaperData data2 = iterator.next();
                if (!data2.wallpaperExtra.equalsIgnoreCase(category.trim())) iterator.remove();
            }
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        WallpaperUtils.createDirectories();

        // Draw edge to edge
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_each_category_activity);
        
        // Light status bar
        UiUtils.setLightStatusBar(this, true);
        
        // Pad the content by the window insets
        UiUtils.setInsetsPadding(getWindow().getDecorView(), true);

        gridView = (GridView) findViewById(R.id.photo_grid);

        // The category name arrives under the same "wallpaper_data" key that onItemClick uses for
        // a whole wallpaper; a null or empty value leaves the toolbar without a title.
        category = (String) getIntent().getSerializableExtra("wallpaper_data");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
            if (!TextUtils.isEmpty(category)) {
                toolbar.setTitle(category);
            }
        }

        // Must run before the adapter is built so the adapter receives the already filtered list.
        loadCategoryWallpapers();

        gridView.setOnItemClickListener(this);

        if (adapter != null) {
            adapter.release();
        }
        adapter = new LatestWallpaperAdapter(this, wallpapers);
        gridView.setAdapter(adapter);

        wallpaperReceiver = new ThemeActionReceiver(this, 1);
        // Registered as not exported, so only broadcasts from this app reach it; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, wallpaperReceiver, new IntentFilter("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results other than RESULT_OK go straight to the superclass. An OK result is forwarded
        // only when it carries data, so an OK result with null data stops here.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (data == null) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wallpapers.clear();
        adapter.release();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Intent intent = new Intent();
        Class<?> clazz = FeatureFlags.useCropper ? WallpaperCropperActivity.class : WallpaperSetActivity.class;
        intent.setClass(this, clazz);
        // The tapped cell's tag is cast to Serializable, so whatever is stored there must be
        // Serializable or the cast fails; both target screens get request code 1.
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity but still falls through to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

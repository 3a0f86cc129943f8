/*
 * Builds the latest-wallpapers tab: a two-column RecyclerView grid of cached online wallpapers,
 * with a random few that match the current theme name moved to the top. onCreate looks up the
 * RecyclerView and adds spacing. onStart loads once while needsRefresh is true, update reloads and
 * builds a fresh adapter every time, and onDestroy empties the list and turns off the onStart
 * load. All of these share the wallpapers list, which each new WallpaperRequest adapter receives.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.wallpaper3.WallpaperData;
import app.theme.task.LatestSpacingDecoration;
import app.theme.task.WallpaperRequest;
import app.wallpaper.WallpaperUtils;

public class WallpaperLatestView extends TabView
        implements AdapterView.OnItemClickListener {

    public final ArrayList wallpapers = new ArrayList();
    public final Activity activity;
    /**
     * Cleared after the first onStart load and by onDestroy, so later onStart calls do nothing and
     * refreshing goes through update.
     */
    public boolean needsRefresh = true;
    public RecyclerView recyclerView;
    public WallpaperRequest adapter;

    public WallpaperLatestView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperLatestView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        final LayoutInflater inflater = LayoutInflater.from(activity);
        inflater.inflate(R.layout.wallpaper_latest_view_list, this, true);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) { }

    @Override
    public void onCreate() {
        recyclerView = findViewById(R.id.wallpaper_item_rv);
        recyclerView.addItemDecoration(new LatestSpacingDecoration(this));
    }

    @Override
    public void update() {
        loadLatestWallpapers();
        setupAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Fills wallpapers from the stored config and drops every uncached entry. It collects the
     * cached entries with any tag containing KKStoreTabHostActivity.storagePath, compared in lower
     * case. With more than four matches they are shuffled and moved to the front. For example, six
     * matches and a storagePath of "dark" put four random ones at indices 0 to 3, while "win11"
     * moves all six. With four or fewer matches the parsed order is kept.
     */
    public void loadLatestWallpapers() {
        wallpapers.clear();
        List<WallpaperData> randomWallpapers = new ArrayList<WallpaperData>();
        String data = WallpaperUtils.readWallpaperConfig();

        if (!TextUtils.isEmpty(data)) {
            List<WallpaperData> onlineList = WallpaperUtils.parseWallpaperList(data);
            wallpapers.addAll(onlineList);
        }

        // Uncached entries are removed and skipped, so tag matching only runs on cached
        // wallpapers.
        for (Iterator<WallpaperData> iterator = wallpapers.iterator(); iterator.hasNext(); ) {
            WallpaperData wallpaperData = iterator.next();
            if (!wallpaperData.isCached) {
                iterator.remove();
                continue;
            }
            String theme = KKStoreTabHostActivity.storagePath;
            if (!TextUtils.isEmpty(theme)) {
                List<String> wallpaperData2Tags = wallpaperData.wallpaperTags;
                for (String tag : wallpaperData2Tags) {
                    if (tag.toLowerCase().contains(theme.toLowerCase())) {
                        randomWallpapers.add(wallpaperData);
                        break;
                    }
                }
            }
        }

        // Move a random pick of the matching wallpapers to the front
        if (randomWallpapers.size() > 4) {
            Collections.shuffle(randomWallpapers);
            String theme = KKStoreTabHostActivity.storagePath;
            List<WallpaperData> randomSublist = TextUtils.equals("win11", theme) ? randomWallpapers : randomWallpapers.subList(0, 4);

            List<String> randomNames = new ArrayList<String>();
            for (int i = 0; i < randomSublist.size(); i++)
                randomNames.add(randomSublist.get(i).wallpaperName);

            // Walking backwards keeps indices valid while removing. Every entry whose name is
            // among the picks is removed, so duplicates by name also disappear, before the picks
            // are inserted at index 0.
            for (int i = wallpapers.size() - 1; i >= 0; i--) {
                if (randomNames.contains(((WallpaperData) wallpapers.get(i)).wallpaperName)) wallpapers.remove(i);
            }
            wallpapers.addAll(0, randomSublist);
        }
    }

    /**
     * Each call replaces both the adapter and the layout manager, so update and onStart always
     * show a new adapter over the shared list.
     */
    public void setupAdapter() {
        adapter = new WallpaperRequest(activity, wallpapers);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        needsRefresh = false;
        wallpapers.clear();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Views at even positions (0, 2, 4 ...) are made unclickable and disabled; odd positions
        // are left untouched.
        if (position % 2 == 0) {
            view.setClickable(false);
            view.setEnabled(false);
        }
    }

    @Override
    public void onStart() {
        if (needsRefresh) {
            loadLatestWallpapers();
            setupAdapter();
            needsRefresh = false;
        }
    }
}

/*
 * Shows wallpaper categories as a grid tab page and opens the per-category screen on tap. The
 * constructor inflates the layout. onCreate then binds the grid to a category adapter and
 * registers this view as its click listener, and update only asks the adapter to redraw.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.plauncher.R;

import java.io.Serializable;

import app.theme.task.WallpaperCategoryAdapter;

public class WallpaperCategoryView extends TabView implements AdapterView.OnItemClickListener {
    public WallpaperCategoryAdapter adapter;
    public GridView categoryGrid;
    public final Activity activity;

    public WallpaperCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void onCreate() {
        this.categoryGrid = (GridView) findViewById(R.id.category_grid);
        this.categoryGrid.setOnItemClickListener(this);
        this.adapter = new WallpaperCategoryAdapter(this.activity);
        this.categoryGrid.setAdapter(this.adapter);
    }

    @Override
    public final void update() {
        // The adapter is null if update runs before onCreate.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent homeIntent = new Intent(getContext(), WallpaperEachCategoryActivity.class);
        // The clicked cell's tag must be Serializable or null, otherwise the cast throws. The
        // result for request code 1 goes to onActivityResult, which is empty.
        homeIntent.putExtra("wallpaper_data", (Serializable) view.getTag());
        ((Activity) getContext()).startActivityForResult(homeIntent, 1);
    }

    public WallpaperCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        LayoutInflater.from(this.activity).inflate(R.layout.wallpaper_category_view, this, true);
    }
}

/*
 * Shows a grid of online themes as one tab page. The constructor inflates the tab's layout into
 * this view. onCreate must run after that, because it looks up the grid and loading views that the
 * layout supplies, starts an asynchronous load and binds an adapter over the themes list. update
 * reloads and refreshes the grid, and onDestroy detaches the adapter from the activity and the
 * list.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.android.billingclient.api.q0_2;
import com.welrovan.plauncher.R;

import java.util.ArrayList;

import app.launcher.LauncherSettingsUtils;
import app.core.TaskDispatcher;
import app.theme.task.ActivityHolder;
import app.util.CollectionUtils;
import app.util.WallpaperUtils;

public class ThemeLatestView extends TabView {
    public final Activity activity;
    public GridView gridView;
    public View loadingView;
    public ActivityHolder adapter;
    /**
     * The adapter receives this list by reference in onCreate, so the view and the adapter see the
     * same contents.
     */
    public final ArrayList themes = new ArrayList();
    public int pageIndex = 0;
    public static final int DEFAULT_TAB = 0;
    /** The sort dialog's default choice (latest); the chosen one is kept in store_pref_file. */
    public static int sSortType = 0;

    public ThemeLatestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each call builds a new list and passes that same list to both task objects given to
     * runAsync, so the two tasks share one list per load.
     */
    public final void loadThemes() {
        ArrayList arrayList = new ArrayList();
        LauncherSettingsUtils.runAsync(new q0_2(this, 5, arrayList, false), new TaskDispatcher(4, this, arrayList));
    }

    @Override
    public final void onCreate() {
        this.gridView = (GridView) findViewById(R.id.grid_view);
        this.loadingView = findViewById(R.id.progress_loading);
        loadThemes();
        // Touches the adapter class so its static state is initialised first
        Object obj = ActivityHolder.lock;
        this.adapter = new ActivityHolder(this.activity, this.themes);
        // Puts the adapter in online mode; the column count below comes from the matching online
        // grid resource.
        this.adapter.isOnline = true;
        this.gridView.setNumColumns(this.activity.getResources().getInteger(R.integer.theme_grid_columns_online));
        this.gridView.setAdapter(this.adapter);
    }

    @Override
    public final void onDestroy() {
        // Clearing the adapter's references lets the activity and list be released even if the
        // adapter outlives this view. The adapter is null if onCreate never ran.
        ActivityHolder activityHolder = this.adapter;
        if (activityHolder != null) {
            activityHolder.activity = null;
            activityHolder.themes = null;
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void update() {
        // The toast appears only when the list is still empty and the purchase check fails; the
        // reload below runs in every case.
        if (CollectionUtils.isEmpty(this.themes)) {
            if (!WallpaperUtils.INSTANCE.isPurchased()) {
                app.wallpaper.WallpaperUtils.makeToastWithText(this.activity, 0, "Network is not available, please check").show();
            }
        }
        loadThemes();
        // The adapter is null when update is called before onCreate.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public ThemeLatestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (Activity) context;
        LayoutInflater.from(this.activity).inflate(R.layout.theme_latest_view, this, true);
    }
}

/*
 * Presents installed apps as pages of columnCount x rowCount icon cells, each with a check mark.
 * onCreate reads the extras, wires the done and cancel buttons to listener classes and starts
 * LoadAppsTask. When the task calls back, onAppsLoaded sets each item's selected flag from
 * selectedComponents and rebuilds every page from allApps. It then posts a PageLayoutUpdater and
 * refreshes the title through titleHandler. allApps is static, so a list loaded by one instance is
 * seen by the next one.
 */
package com.welrovan.select.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.plauncher.R;
import com.welrovan.select.view.PageLayout;

import java.util.ArrayList;

import app.selection.ActionClickListener;
import app.selection.CheckClickListener;
import app.selection.ClickHandler;
import app.selection.LoadAppsTask;
import app.selection.MultiClickListener;
import app.selection.MultiHandler;
import app.selection.PageLayoutUpdater;
import appinfo.AppInfoItem;

/**
 * Picks apps from pages of launcher icons. The caller passes the apps already chosen
 * ("extra_selected", ComponentNames), a title and the min/max counts; Done returns RESULT_OK with
 * the chosen ComponentNames in "extra_selected", unless fewer than the minimum are chosen.
 */
public class SelectAppsActivity extends AppCompatActivity {
    /** The installed apps, loaded once by LoadAppsTask and kept for the next start. */
    public static ArrayList allApps = new ArrayList();

    public final ArrayList loadedApps = new ArrayList();
    /**
     * Starts with the caller's choices; the cell click listeners, which are given this activity,
     * act on the selection afterwards.
     */
    public final ArrayList<ComponentName> selectedComponents = new ArrayList<>();
    public MultiHandler titleHandler;
    public TextView titleView;
    public String title;
    public ViewGroup pageContainer;
    public int maxSelectCount;
    public int minSelectCount;
    public boolean multiSelectMode;
    /**
     * The grid per page: 4 columns x 5 rows gives 20 apps a page.
     */
    public int columnCount = 4;
    public int rowCount = 5;

    public static Intent createIntent(android.content.Context context, ArrayList<ComponentName> selected,
            String title, int minCount, int maxCount) {
        return new Intent(context, SelectAppsActivity.class)
                .putParcelableArrayListExtra("extra_selected", selected)
                .putExtra("extra_title", title)
                .putExtra("min_select_count", minCount)
                .putExtra("max_select_count", maxCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_apps_activity);
        Intent intent = getIntent();
        ArrayList<ComponentName> selected = intent.getParcelableArrayListExtra("extra_selected");
        if (selected != null) {
            selectedComponents.addAll(selected);
        }
        title = intent.getStringExtra("extra_title");
        minSelectCount = intent.getIntExtra("min_select_count", 0);
        // No maximum given means no limit.
        maxSelectCount = intent.getIntExtra("max_select_count", Integer.MAX_VALUE);
        // Defaults to true, since createIntent does not set this extra.
        multiSelectMode = intent.getBooleanExtra("extra_multi_select", true);

        titleView = findViewById(R.id.select_apps_title);
        titleView.setText(title);
        pageContainer = findViewById(R.id.select_apps_pages);
        titleHandler = new MultiHandler(this);
        findViewById(R.id.select_apps_done).setOnClickListener(new MultiClickListener(this, 1));
        findViewById(R.id.select_apps_cancel).setOnClickListener(new ActionClickListener(this, 1));
        // The task reads its parameters as Void[].
        new LoadAppsTask(this).execute(new Void[0]);
    }

    /** Called by LoadAppsTask once allApps holds the installed apps. */
    public void onAppsLoaded() {
        // A list kept from an earlier start still carries that start's choices.
        for (Object o : allApps) {
            AppInfoItem item = (AppInfoItem) o;
            item.selected = selectedComponents.contains(item.componentName);
        }
        // Clearing first keeps a second call from stacking a duplicate set of pages.
        pageContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        int perPage = columnCount * rowCount;
        // Ceiling division: 41 apps at 20 a page give (41 + 19) / 20 = 3 pages, and no apps gives
        // 0 pages.
        int pageCount = (allApps.size() + perPage - 1) / perPage;
        int pageHeight = getResources().getDimensionPixelSize(R.dimen.select_apps_page_height);
        for (int p = 0; p < pageCount; p++) {
            PageLayout page = new PageLayout(this);
            // The upper bound is clipped to the list size, so the last page holds only the rest;
            // on page 2 of 41 apps, i runs from 40 to 40.
            for (int i = p * perPage; i < Math.min(allApps.size(), (p + 1) * perPage); i++) {
                AppInfoItem item = (AppInfoItem) allApps.get(i);
                View cell = inflater.inflate(R.layout.select_apps_item, page, false);
                ((ImageView) cell.findViewById(R.id.select_apps_item_icon)).setImageBitmap(item.icon);
                ((TextView) cell.findViewById(R.id.select_apps_item_title)).setText(item.title);
                ImageView check = cell.findViewById(R.id.select_apps_item_check);
                check.setSelected(item.selected);
                // Both the selected flag and the drawable are set, so the cell starts out showing
                // the item's state.
                check.setImageResource(item.selected ? R.drawable.app_check : R.drawable.app_uncheck);
                // An unlimited pick needs no count before each toggle.
                cell.setOnClickListener(maxSelectCount == Integer.MAX_VALUE
                        ? new CheckClickListener(this, item, check)
                        : new ClickHandler(this, 1, item, check));
                // PageLayout places only its first columns x rows children, so perPage must match
                // the page's own columns and rows, which are 4 and 5 by default.
                page.addView(cell);
            }
            pageContainer.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight));
        }
        // Posted to the container's queue, so it runs after this method returns and the new pages
        // are in place.
        pageContainer.post(new PageLayoutUpdater(this, pageCount, 0, 0));
        // Called after the selected flags are set, so the title is built from this start's
        // selection.
        titleHandler.updateTitle();
    }
}

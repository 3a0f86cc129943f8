/*
 * Lists installed icon packs in a grid, built from several package-manager intent queries, and
 * lets the user apply or uninstall one, or open a store search from a trailing placeholder cell.
 * onCreate or update calls initThemeData, which fills themeItems and packagePositions through
 * addThemes, and then appends the placeholder before the adapter shows the list. appliedPackage,
 * set by setApply, decides which entry is marked as applied, so it must be set before the list is
 * rebuilt. Tapping an entry opens a dialog whose listener gets the tapped position and package.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;

import helper.AppStoreHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.theme.task.IconPackDeleteListener;
import app.theme.task.ListDialogAdapter;
import app.theme.task.ThemeApplyTask;
import app.theme.task.ThemeAdapter2;

import app.util.CollectionUtils;
import app.wallpaper.WallpaperUtils;
import app.wallpaper3.ThemeData;

/**
 * themeItems holds the entries in grid order, and packagePositions maps each package name to the
 * position assigned when it was added.
 */
public class MineIconPackView extends TabView implements AdapterView.OnItemClickListener {
    public final Context context;
    public ThemeAdapter2 themeAdapter;
    public GridView gridView;
    public ArrayList<ThemeData> themeItems;
    public HashMap<String, Integer> packagePositions;
    public String appliedPackage;
    public ProgressDialog progressDialog;

    /**
     * Each constructor inflates the same layout with attachToRoot true, so the grid view becomes a
     * child of this view and onCreate can find it.
     */
    public MineIconPackView(final Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    public MineIconPackView(final Context context, final AttributeSet set) {
        super(context, set);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    public MineIconPackView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    /**
     * Appends one entry per ResolveInfo in list, so list must hold only ResolveInfo objects.
     * Positions continue from the count before this batch: with 3 items already present, a
     * two-item batch gets positions 3 and 4. The duplicate check scans the whole list for every
     * candidate, so a package matched by several queries keeps the entry from the first query.
     */
    public final void addThemes(final PackageManager packageManager, final List list) {
        final int size = this.themeItems.size();
        for (int i = 0; i < list.size(); ++i) {
            final ResolveInfo resolveInfo = (ResolveInfo)list.get(i);
            final ThemeData themeData = new ThemeData();
            themeData.themePackageName = resolveInfo.activityInfo.packageName;
            themeData.themeName = resolveInfo.activityInfo.loadLabel(packageManager).toString();
            themeData.isApply = TextUtils.equals(themeData.themePackageName, this.appliedPackage);
            themeData.position = i + size;
            // Skip packages already listed by an earlier query.
            boolean exists = false;
            final Iterator iterator = this.themeItems.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(((ThemeData)iterator.next()).themePackageName, themeData.themePackageName)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                this.themeItems.add(themeData);
                this.packagePositions.put(themeData.themePackageName, themeData.position);
            }
        }
    }

    /**
     * An entry already marked as applied is ignored. Otherwise a progress dialog is shown, and the
     * task is posted to this view with a 100 ms delay so the dialog can display before the task
     * runs.
     */
    public final void applyTheme(final int n) {
        if (((ThemeData)this.themeItems.get(n)).isApply) {
            return;
        }
        (this.progressDialog = new ProgressDialog(this.context)).setMessage(this.context.getString(R.string.applying_theme));
        this.progressDialog.show();
        this.postDelayed(new ThemeApplyTask(this, n, 0), 100L);
    }

    /**
     * Collections are reused when they already exist, so the list object is kept across rebuilds.
     * The five queries run in a fixed order.
     */
    public final void initThemeData() {
        final Context context = this.context;
        if (this.themeItems == null) {
            this.themeItems = new ArrayList();
        }
        else {
            this.themeItems.clear();
        }
        if (this.packagePositions == null) {
            this.packagePositions = new HashMap();
        }
        else {
            this.packagePositions.clear();
        }
        // A failure part-way keeps the entries added by earlier queries. It is only logged, and
        // out-of-memory errors are caught and logged the same way.
        try {
            final PackageManager packageManager = context.getPackageManager();
            this.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
            this.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
            this.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
            final Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("com.fede.launcher.THEME_ICONPACK");
            this.addThemes(packageManager, packageManager.queryIntentActivities(intent, 0));
            final Intent intent2 = new Intent("android.intent.action.MAIN");
            intent2.addCategory("com.anddoes.launcher.THEME");
            this.addThemes(packageManager, packageManager.queryIntentActivities(intent2, 0));
        }
        catch (Exception ex) {
            CollectionUtils.logEvent(context, "ThemeStore", "ex_initThemeData");
        }
        catch (OutOfMemoryError outOfMemoryError) {
            CollectionUtils.logEvent(context, "ThemeStore", "oom_initThemeData");
        }
    }

    @Override
    public final void onCreate() {
        (this.gridView = (GridView)this.findViewById(R.id.grid_view)).setOnItemClickListener(this);
        this.packagePositions = new HashMap();
        this.initThemeData();
        // Clears an adapter left from an earlier onCreate: it detaches its callbacks, resets each
        // item and empties the adapter's list before a new adapter is built.
        final ThemeAdapter2 adapter = this.themeAdapter;
        if (adapter != null) {
            adapter.callback = null;
            adapter.listener = null;
            final List items = adapter.items;
            for (final ThemeData item : (List<ThemeData>)items) {
                item.reset();
            }
            items.clear();
        }
        // The placeholder is added after the query results, so it is always the last cell. It has
        // no package name, and onItemClick recognizes it only by its label.
        final ThemeData emptyItem = new ThemeData();
        emptyItem.themeName = this.getResources().getString(R.string.theme_page_empty);
        this.themeItems.add(emptyItem);
        final Object lock = ThemeAdapter2.lock;
        this.gridView.setAdapter(this.themeAdapter = new ThemeAdapter2(this.context, this.themeItems));
    }

    @Override
    public final void onDestroy() {
        // Uses the same teardown as onCreate. It then empties themeItems and packagePositions,
        // which both exist once onCreate has run.
        final ThemeAdapter2 adapter = this.themeAdapter;
        if (adapter != null) {
            adapter.callback = null;
            adapter.listener = null;
            final List items = adapter.items;
            for (final ThemeData item : (List<ThemeData>)items) {
                item.reset();
            }
            items.clear();
        }
        this.themeItems.clear();
        this.packagePositions.clear();
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // The bounds check guards the placeholder test. A tap on the placeholder opens a store
        // search for icon packs.
        if (n < this.themeItems.size() && TextUtils.equals(((ThemeData)this.themeItems.get(n)).themeName, this.getResources().getString(R.string.theme_page_empty))) {
            final Context context = this.context;
            final boolean b = AppStoreHelper.marketAvailable;
            final Intent intent = new Intent("android.intent.action.VIEW");
            // Tries the store app first through a market URI tied to its package. If nothing
            // resolves, it falls back to the web search URL with no package set. If that also
            // fails, it shows a toast and starts nothing.
            intent.setData(Uri.parse("market://search?q=icon pack&c=apps"));
            intent.setPackage("com.android.vending");
            if (!AppStoreHelper.canResolveIntent(context, intent)) {
                intent.setData(Uri.parse("https://play.google.com/store/search?q=icon pack&c=apps"));
                intent.setPackage(null);
                if (!AppStoreHelper.canResolveIntent(context, intent)) {
                    WallpaperUtils.makeToastWithText(context, 0, context.getString(R.string.no_google_play_toast)).show();
                    return;
                }
            }
            context.startActivity(intent);
        }
        else {
            final Context context2 = this.context;
            // For a real entry, builds a two-option dialog whose items are apply and uninstall, in
            // that order. IconPackDeleteListener gets the tapped position and package name to act
            // on.
            final MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context2, CollectionUtils.getDialogTheme(context2));
            final String themePackageName = ((ThemeData)this.themeItems.get(n)).themePackageName;
            final ListView listView = new ListView(context2);
            final ArrayList list = new ArrayList();
            list.add(context2.getString(R.string.theme_apply));
            list.add(context2.getString(R.string.theme_uninstall));
            listView.setAdapter(new ListDialogAdapter(context2, list));
            materialAlertDialogBuilder.setItems((CharSequence[])list.toArray(new String[0]), new IconPackDeleteListener(this, n, themePackageName));
            materialAlertDialogBuilder.show();
            if (this.themeAdapter != null) {
                this.themeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void setApply(final String appliedPackage) {
        this.appliedPackage = appliedPackage;
        if (appliedPackage == null) {
            this.appliedPackage = this.context.getPackageName();
        }
    }

    @Override
    public final void update() {
        // Rebuilds the list from fresh queries and appends a new placeholder, since initThemeData
        // cleared the old one. It then asks the adapter to redraw the grid.
        this.initThemeData();
        final ThemeData emptyItem = new ThemeData();
        emptyItem.themeName = this.getResources().getString(R.string.theme_page_empty);
        this.themeItems.add(emptyItem);
        if (this.themeAdapter != null) {
            this.themeAdapter.notifyDataSetChanged();
        }
    }
}

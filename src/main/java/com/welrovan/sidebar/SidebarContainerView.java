/*
 * Builds the sidebar's vertical list of cards: toolbox, favorites, storage, memory cleanup,
 * battery and news. Which cards appear is read from the "sidebar_pref" preferences file.
 * reloadItems clears the list, reparses the saved favorites and moves any legacy saved tool labels
 * into them. It then adds cards in an order that depends on the sidebar mode. Each card's holder
 * is created once, cached in a field and re-added on later reloads. The constructor registers a
 * non-exported receiver for the sidebar-update, eye-protection and close-system-dialogs
 * broadcasts.
 */
package com.welrovan.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.BatteryManageView;
import com.welrovan.sidebar.view.CleanupTask;
import com.welrovan.sidebar.view.CleanupToolView;
import com.welrovan.sidebar.view.SidebarItemBaseView;
import com.welrovan.sidebar.view.StorageManageView;
import com.welrovan.sidebar.view.StorageMemoryView;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;

import java.util.ArrayList;
import java.util.Iterator;

import app.sidebar.ToolsAdapter;
import app.wallpaper2.ClickHandler;
import app.sidebar2.MemoryCleanHolder;
import app.sidebar2.NewsHolder;
import app.sidebar2.SidebarToolsHolder;
import app.sidebar2.ToolListHolder;
import util.IoUtils;
import app.launcher.UiUtils;
import ui.system.SystemBarUtils;
import app.util.CollectionUtils;
import app.wallpaper.WallpaperUtils;

public class SidebarContainerView extends LinearLayout {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Parallel to toolLabels: the same index gives a tool's icon and its label, so both arrays
     * must keep the same length and order.
     */
    public final int[] toolIcons = new int[]{
            R.drawable.sidebar_tools_music,
            R.drawable.sidebar_tools_camera,
            R.drawable.sidebar_tools_calculator,
            R.drawable.sidebar_tools_ring,
            R.drawable.sidebar_tools_eye_protection};
    public final int[] toolLabels = new int[]{
            R.string.tool_music,
            R.string.tool_camera,
            R.string.tool_calc,
            R.string.tool_alarm,
            R.string.tool_eye_protect};
    /**
     * Filled only the first time the toolbox is built. ToolsAdapter receives this list.
     */
    public final ArrayList toolViews = new ArrayList();
    /**
     * Parsed favorite components. reloadItems holds this list's lock while clearing and refilling
     * it from preferences.
     */
    public final ArrayList favoriteComponents = new ArrayList();
    public BatteryItemHolder batteryItem;
    public boolean initialized = false;
    public MemoryCleanHolder memoryItem;
    public StorageItemHolder storageItem;
    public NewsHolder newsItem;
    public final LayoutInflater inflater;
    public View loadingView;
    public final SidebarBroadcastReceiver updateReceiver;
    public ToolsAdapter toolsAdapter;
    public SidebarToolsHolder favoritesItem;
    public final SharedPreferences prefs;
    public final LinearLayout sidebarList;
    public StorageMemoryView storageMemoryView;
    public ToolListHolder toolboxItem;
    public final View root;

    public SidebarContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.inflater = layoutInflater;
        View rootView = layoutInflater.inflate(R.layout.sidebar_activity, this, false);
        this.root = rootView;
        this.sidebarList = (LinearLayout) rootView.findViewById(R.id.sider_list);
        this.loadingView = rootView.findViewById(R.id.sidebar_loading);

        this.prefs = context.getSharedPreferences("sidebar_pref", 0);
        // Mode 1 pads only the top, by the status bar height. Every other mode also adds the
        // sidebar_container_padding dimension on the left and right.
        if (1 == WallpaperUtils.getSideBarMode(context)) {
            rootView.setPadding(0, SystemBarUtils.getStatusBarHeight(context), 0, 0);
        } else {
            int paddingSide =
                    getResources().getDimensionPixelSize(R.dimen.sidebar_container_padding);
            root.setPadding(paddingSide, SystemBarUtils.getStatusBarHeight(context), paddingSide, 0);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_tools_view_eye_protection");
        filter.addAction("action_update_sidebar");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.updateReceiver = new SidebarBroadcastReceiver(this, 0);
        // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so only broadcasts sent from inside the
        // app reach this receiver.
        ContextCompat.registerReceiver(getContext(), this.updateReceiver, filter, 4);
    }

    /**
     * Joins the components into one string, each flattened and followed by ";;". Two entries give
     * "a/.A;;b/.B;;", and an empty list stores an empty string. reloadItems splits the string on
     * the same separator.
     */
    public static void saveFavorites(Context context, ArrayList arrayList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sidebar_pref", 0);
        StringBuilder sb = new StringBuilder();

        int i = 0;
        while (true) {
            if (i >= arrayList.size()) {
                sharedPreferences.edit()
                        .putString("sidebar_favorites", new String(sb)).commit();
                return;
            }
            sb.append(((ComponentName) arrayList.get(i)).flattenToString());
            sb.append(";;");
            i++;
        }
    }

    public final void addBatteryItem(Context context, ViewGroup linearLayout) {
        LayoutInflater layoutInflater = this.inflater;
        // Every add* method skips its card when its preference is false; each preference defaults
        // to true.
        if (this.prefs.getBoolean("showBatteryManage", true)) {
            if (this.batteryItem == null) {
                SidebarItemBaseView baseView = (SidebarItemBaseView) layoutInflater.inflate(R.layout.sidebar_item_base_layout, this, false);
                this.batteryItem = new BatteryItemHolder(context, layoutInflater.inflate(R.layout.battery_manage_view, baseView, true));
                this.batteryItem.itemView.setVisibility(0);
                BatteryManageView batteryManageView = this.batteryItem.batteryView;
                if (batteryManageView == null) {
                    batteryManageView = null;
                }
                int previousLevel = batteryManageView.batteryLevel;
                // Registering a null receiver for BATTERY_CHANGED only returns the last sticky
                // battery intent, if any.
                Intent batteryIntent = ContextCompat.registerReceiver(batteryManageView.context, null,
                        new IntentFilter("android.intent.action.BATTERY_CHANGED"), 4);
                if (batteryIntent == null || batteryIntent.getExtras() == null) {
                    // With no sticky intent, the card reports 100% and shows the plain
                    // battery_manage label.
                    batteryManageView.lastLevel = 100;
                    batteryManageView.batteryLevel = 100;
                    batteryManageView.availedPowerText.setText(batteryManageView.context.getResources().getString(R.string.battery_manage));
                    batteryManageView.updateBatteryDrawable(previousLevel);
                } else {
                    batteryManageView.lastLevel = batteryIntent.getExtras().getInt("level");
                    int scale = batteryIntent.getExtras().getInt("scale");
                    // Charge percent is level*100/scale in integer math. Example: level 45, scale
                    // 50 gives 90. The text and drawable change only when this differs from the
                    // view's previous level.
                    batteryManageView.batteryLevel = (batteryManageView.lastLevel * 100) / scale;
                    if (batteryManageView.batteryLevel != previousLevel) {
                        batteryManageView.availedPowerText.setText(Html.fromHtml(String.format(batteryManageView.context.getResources().getString(R.string.remain_power_card2), Integer.valueOf(batteryManageView.batteryLevel), "%")));
                        batteryManageView.updateBatteryDrawable(previousLevel);
                    }
                }
                View view = this.batteryItem.itemView;
                if (view == null) {
                    view = null;
                }
                view.setOnClickListener(new SidebarClickListener2(this, 0));
            }
            // The cached item view is added again on each reload. This works because reloadItems
            // first calls removeAllViews on the same list, which detaches it.
            linearLayout.addView(this.batteryItem.itemView);
        }
    }

    public final void addFavoritesItem(Context context, ViewGroup linearLayout) {
        if (this.prefs.getBoolean("showFavorites", true)) {
            if (this.favoritesItem == null) {
                SidebarItemBaseView baseView = (SidebarItemBaseView) this.inflater.inflate(R.layout.sidebar_item_base_layout, this, false);
                this.favoritesItem = new SidebarToolsHolder(context,
                        this.inflater.inflate(R.layout.tool_list, baseView, true));
                this.favoritesItem.updateItems(this.favoriteComponents);
                ViewGroup.LayoutParams layoutParams = baseView.getLayoutParams();
                // Inflating with this as parent but not attaching gives the base view LinearLayout
                // params, which are margin params. In mode 2 they get the side_item_margin top
                // margin.
                if (WallpaperUtils.getSideBarMode(context) == 2 && (layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = (int) context.getResources().getDimension(R.dimen.side_item_margin);
                }
            }
            linearLayout.addView(this.favoritesItem.itemView);
        }
    }

    public final void addMemoryCleanItem(Context context, ViewGroup linearLayout) {
        if (this.prefs.getBoolean("showMemoryClean", true)) {
            if (this.memoryItem == null) {
                SidebarItemBaseView baseView = (SidebarItemBaseView) this.inflater.inflate(R.layout.sidebar_item_base_layout, this, false);
                this.memoryItem = new MemoryCleanHolder(context,
                        this.inflater.inflate(R.layout.memory_clean_viewholder, baseView, true));
                CleanupToolView cleanupToolView = this.memoryItem.cleanupView;
                if (cleanupToolView == null) {
                    cleanupToolView = null;
                }
                cleanupToolView.getClass();
                // The cleanup task starts on the shared thread pool, only when the memory card is
                // first created.
                cleanupToolView.memoryHelper = new CleanupTask(cleanupToolView);
                cleanupToolView.memoryHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
            }
            linearLayout.addView(this.memoryItem.itemView);
        }
    }

    public final void addStorageItem(Context context, ViewGroup linearLayout) {
        LayoutInflater layoutInflater = this.inflater;
        if (this.prefs.getBoolean("showStorageManage", true)) {
            // For this one package name, a fresh StorageMemoryView is built and added on every
            // reload instead of the cached holder.
            if ("com.welrovan.android13".equals(context.getPackageName())) {
                this.storageMemoryView = new StorageMemoryView(context, null);
                this.storageMemoryView.init();
                linearLayout.addView(this.storageMemoryView);
            } else {
                if (this.storageItem == null) {
                    SidebarItemBaseView baseView = (SidebarItemBaseView) layoutInflater.inflate(R.layout.sidebar_item_base_layout, this, false);
                    this.storageItem = new StorageItemHolder(context, layoutInflater.inflate(R.layout.storage_manage_view, baseView, true));
                    this.storageItem.itemView.setVisibility(0);
                    StorageManageView storageManageView = this.storageItem.storageView;
                    if (storageManageView == null) {
                        storageManageView = null;
                    }
                    storageManageView.getClass();
                    storageManageView.sizeText = IoUtils.formatSize(storageManageView.computeBytes(Environment.getDataDirectory().getAbsolutePath()));
                    storageManageView.remainText.setText(Html.fromHtml(String.format(storageManageView.context.getResources().getString(R.string.remain_storage_card2), storageManageView.sizeText)));
                    // Sweep angle is used/total times 360. Example: 32 GB used of 64 GB gives 180
                    // degrees.
                    storageManageView.ring.update((int) (((float) storageManageView.usedBytes / storageManageView.totalBytes) * 360.0f));
                    this.storageItem.itemView.setOnClickListener(new ClickHandler(context, 1));
                }
                linearLayout.addView(this.storageItem.itemView);
            }
        }
    }

    /**
     * Must run on the UI thread because it rebuilds child views. Each call repeats the favorites
     * parse and the legacy migration check.
     */
    public final void reloadItems() {
        Context context = getContext();
        LayoutInflater.from(context);
        synchronized (this.favoriteComponents) {
            this.favoriteComponents.clear();
            ArrayList<ComponentName> favorites = this.favoriteComponents;
            ArrayList parsed = new ArrayList();
            String string = context.getSharedPreferences("sidebar_pref", 0).getString("sidebar_favorites", "");
            if (!TextUtils.isEmpty(string)) {
                // String.split drops the trailing empty piece after the final ";;".
                // unflattenFromString returns null for any piece without a '/', so those pieces
                // are skipped.
                String[] parts = string.split(";;");
                for (String str : parts) {
                    if (str != null) {
                        ComponentName component = ComponentName.unflattenFromString(str);
                        if (component != null) {
                            parsed.add(component);
                        }
                    }
                }
            }
            favorites.addAll(parsed);
        }
        ViewGroup linearLayout = this.sidebarList;
        linearLayout.removeAllViews();
        Context appContext = getContext();
        ArrayList savedTools = new ArrayList();
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("sidebar_pref", 0);
        // Legacy keys saved_tool_0 to saved_tool_4 hold app labels; empty or missing keys are
        // ignored.
        for (int i = 0; i < 5; i++) {
            String savedTool = sharedPreferences.getString("saved_tool_" + i, null);
            if (!TextUtils.isEmpty(savedTool)) {
                savedTools.add(savedTool);
            }
        }
        // Migrate tools saved by label into the favorites list.
        if (CollectionUtils.isNotEmpty(savedTools)) {
            try {
                PackageManager packageManager = getContext().getPackageManager();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                Iterator<ResolveInfo> it = packageManager.queryIntentActivities(mainIntent, 1).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ResolveInfo next = it.next();
                    // A launcher activity is added to favorites when its label exactly matches a
                    // saved label. Two apps that share a label are both added.
                    if (savedTools.contains(next.loadLabel(packageManager).toString()) && next.activityInfo != null) {
                        this.favoriteComponents.add(
                                new ComponentName(next.activityInfo.packageName, next.activityInfo.name));
                    }
                }
                // saveFavorites commits the merged list first, then this editor commits the
                // removal of the legacy keys. If anything throws before that, the keys stay and
                // the migration runs again on the next reload.
                SharedPreferences sidebarPrefs = context.getSharedPreferences("sidebar_pref", 0);
                SharedPreferences.Editor editor = sidebarPrefs.edit();
                for (int i2 = 0; i2 < 5; i2++) {
                    editor.remove("saved_tool_" + i2);
                }
                saveFavorites(context, this.favoriteComponents);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Mode 1 shows the toolbox first, then favorites, storage, memory and battery. Other modes
        // show storage, memory, battery and favorites, with no toolbox.
        if (WallpaperUtils.getSideBarMode(context) == 1) {
            if (this.prefs.getBoolean("showToolbox", true)) {
                if (this.toolboxItem == null) {
                    int toolIndex = 0;
                    while (true) {
                        int[] labels = this.toolLabels;
                        if (toolIndex >= labels.length) {
                            break;
                        }
                        BubbleTextView bubbleTextView = new BubbleTextView(context);
                        bubbleTextView.setText(labels[toolIndex]);
                        bubbleTextView.setCompoundDrawables(null, getResources().getDrawable(this.toolIcons[toolIndex]), null, null);
                        bubbleTextView.context = context;
                        this.toolViews.add(bubbleTextView);
                        toolIndex++;
                    }
                    this.toolsAdapter = new ToolsAdapter(context, this.toolViews);
                    SidebarItemBaseView baseView = (SidebarItemBaseView) this.inflater.inflate(R.layout.sidebar_item_base_layout, this, false);
                    this.toolboxItem = new ToolListHolder(context, this.inflater.inflate(R.layout.tool_list, baseView, true));
                    // Five grid columns fit the five tool entries in one row.
                    this.toolboxItem.toolList.setLayoutManager(new GridLayoutManager(context, 5));
                    this.toolboxItem.toolList.setAdapter(this.toolsAdapter);
                }
                linearLayout.addView(this.toolboxItem.itemView);
            }
            addFavoritesItem(context, linearLayout);
            addStorageItem(context, linearLayout);
            addMemoryCleanItem(context, linearLayout);
            addBatteryItem(context, linearLayout);
        } else {
            addStorageItem(context, linearLayout);
            addMemoryCleanItem(context, linearLayout);
            addBatteryItem(context, linearLayout);
            addFavoritesItem(context, linearLayout);
        }
        // News is added last, when load_news is true. The library is initialized and the holder
        // created only on the first reload that needs them, and in mode 1 the news view gets 16 dp
        // of horizontal padding.
        if (this.prefs.getBoolean("load_news", true)) {
            if (this.newsItem == null) {
                Taboola.init(new TBLPublisherInfo("your-publisher-name"));
                View newsView = this.inflater.inflate(R.layout.sidebar_taboola_item, linearLayout, false);
                this.newsItem = new NewsHolder(context, newsView);
                if (WallpaperUtils.getSideBarMode(context) == 1) {
                    int dpToPx = UiUtils.dpToPx(16.0f, getResources().getDisplayMetrics());
                    newsView.setPadding(dpToPx, newsView.getPaddingTop(), dpToPx, newsView.getPaddingBottom());
                }
            }
            linearLayout.addView(this.newsItem.itemView);
        }
    }
}

/*
 * Hosts a sidebar panel as a fragment and drives its cards from the sliding menu's open and close
 * events. onCreate stores the host activity, and onCreateView uses it to build the
 * SidebarContainerView whose root becomes the fragment's view. onSlidMenuOpened starts work for
 * each card that exists: the memory cleanup task, the battery reading, the storage size, the
 * storage-memory refresh and the first news fetch. onSlidMenuClosed scrolls back to the top and
 * cancels the background tasks held in memoryHelper and loadTask, and onDestroy unregisters the
 * container's update receiver.
 */
package com.p.launcher.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.h;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.sidebar2.MemoryCleanHolder;
import app.sidebar2.NewsHolder;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.BatteryItemHolder;
import com.welrovan.sidebar.StorageItemHolder;
import com.welrovan.sidebar.view.BatteryManageView;
import com.welrovan.sidebar.view.CleanupTask;
import com.welrovan.sidebar.view.CleanupToolView;
import com.welrovan.sidebar.view.StorageManageView;
import com.welrovan.sidebar.view.StorageMemoryView;
import com.welrovan.sidebar.SidebarBroadcastReceiver;
import com.taboola.android.TBLClassicUnit;

import util.IoUtils;

public class SampleListFragment extends Fragment {
    /**
     * Set in onCreate from getActivity(); onCreateView and onDestroy both use it, so it has to be
     * assigned before the view is built.
     */
    private FragmentActivity mContext;
    /**
     * Null until onCreateView runs; every menu callback checks it first, so open or close events
     * that arrive before the view exists do nothing.
     */
    public SidebarContainerView sidebarView;

    public SampleListFragment() {}

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // The container is kept in sidebarView so the menu callbacks and onDestroy can reach its
        // card holders; only its root view is handed to the fragment framework.
        SidebarContainerView sidebarContainerView = new SidebarContainerView(this.mContext, null);
        this.sidebarView = sidebarContainerView;
        return sidebarContainerView.root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the receiver held by the container is unregistered, through the same activity
        // context; if no view was ever created, or the receiver is null, nothing is unregistered.
        SidebarContainerView sidebarContainerView = this.sidebarView;
        if (sidebarContainerView != null) {
            Context paramContext = this.mContext;
            SidebarBroadcastReceiver paramBroadcastReceiver = sidebarContainerView.updateReceiver;
            if (paramBroadcastReceiver != null)
                paramContext.unregisterReceiver(paramBroadcastReceiver);
        }
    }

    /**
     * Undoes what onSlidMenuOpened started by cancelling running tasks and nulling their fields,
     * so the next open creates fresh ones. Nothing happens until the sidebar list exists.
     */
    public final void onSlidMenuClosed(){
        SidebarContainerView sidebarContainerView = this.sidebarView;
        StorageManageView storageManageView = null;
        BatteryManageView batteryManageView = null;
        if (sidebarContainerView != null) {
            View sidebarList = sidebarContainerView.sidebarList;
            // The list is scrolled back to the top through its parent, which is cast to
            // ScrollView, so the layout must keep the list directly inside one.
            if (sidebarList != null) {
                ((ScrollView)sidebarList.getParent()).scrollTo(0, 0);
                if (sidebarContainerView.memoryItem != null) {
                    MemoryCleanHolder memoryHolder = sidebarContainerView.memoryItem;
                    CleanupToolView cleanupToolView = memoryHolder == null ? null : memoryHolder.cleanupView;
                    if (cleanupToolView != null) {
                        memoryHolder = sidebarContainerView.memoryItem;
                        if (memoryHolder != null) {
                            cleanupToolView = memoryHolder.cleanupView;
                        } else {
                            cleanupToolView = null;
                        }
                        // cancel(true) allows the running CleanupTask to be interrupted, and
                        // clearing memoryHelper marks that no cleanup is pending until the next
                        // open.
                        if (cleanupToolView.memoryHelper != null) {
                            cleanupToolView.memoryHelper.cancel(true);
                            cleanupToolView.memoryHelper = null;
                        }
                    }
                }
                if (sidebarContainerView.batteryItem != null) {
                    BatteryItemHolder batteryItemHolder = sidebarContainerView.batteryItem;
                    BatteryManageView batteryManageView1 = batteryItemHolder == null ? null : batteryItemHolder.batteryView;
                    if (batteryManageView1 != null) {
                        batteryItemHolder = sidebarContainerView.batteryItem;
                        if (batteryItemHolder == null) {
                            batteryManageView = null;
                        } else {
                            batteryManageView = batteryItemHolder.batteryView;
                        }
                        batteryManageView.getClass();
                    }
                }
                if (sidebarContainerView.storageItem != null) {
                    StorageItemHolder storageItemHolder = sidebarContainerView.storageItem;
                    StorageManageView storageManageView1 = storageItemHolder == null ? null : storageItemHolder.storageView;
                    if (storageManageView1 != null) {
                        StorageItemHolder storageItemHolder1 = sidebarContainerView.storageItem;
                        if (storageItemHolder1 != null) {
                            storageManageView = storageItemHolder1.storageView;
                        }
                        storageManageView.getClass();
                    }
                }
                if (sidebarContainerView.storageMemoryView != null) {
                    StorageMemoryView storageMemoryView = sidebarContainerView.storageMemoryView;
                    // A pending loadTask is cancelled and cleared so that a closed menu leaves no
                    // storage load running.
                    if (storageMemoryView.loadTask != null) {
                        storageMemoryView.loadTask.cancel(true);
                        storageMemoryView.loadTask = null;
                    }
                }
                if (sidebarContainerView.newsItem != null) {
                    NewsHolder newsItem = sidebarContainerView.newsItem;
                    // News state lives in loadStartTime: -1 means never fetched; any other value
                    // is the time the feed was last fetched on open or touched on close.
                    TBLClassicUnit tblClassicUnit = newsItem.unit;
                    if (tblClassicUnit != null) {
                        tblClassicUnit.scrollTo(0, 0);
                        // Example: the feed is fetched at minute 0 and the menu closes at minute
                        // 4, so no refresh happens and loadStartTime moves to minute 4; the
                        // ten-minute window therefore restarts on every close. When loadStartTime
                        // is -1 the difference always exceeds 600000, so a feed that was never
                        // loaded is refreshed, fetched and shows its progress bar.
                        long millis = System.currentTimeMillis();
                        // Refresh the news feed when more than ten minutes have passed.
                        if (millis - newsItem.loadStartTime > 600000L) {
                            tblClassicUnit.refresh();
                            // setVisibility(0) is View.VISIBLE and 4 is View.INVISIBLE, so the
                            // feed and spinner show while the failure view is hidden but keeps its
                            // space.
                            newsItem.scrollView.setVisibility(0);
                            if (newsItem.loadStartTime == -1L) {
                                tblClassicUnit.fetchContent();
                                newsItem.progressBar.setVisibility(0);
                            }
                            newsItem.failView.setVisibility(4);
                        }
                        // Updated whenever the unit exists, even when no refresh took place.
                        newsItem.loadStartTime = millis;
                    }
                }
            }
        }
    }

    /**
     * Starts the per-card work each time the menu opens; the memoryHelper task set here is the one
     * onSlidMenuClosed cancels.
     */
    public final void onSlidMenuOpened() {
        StorageManageView storageManageView;
        SidebarContainerView sidebarContainerView = this.sidebarView;
        if (sidebarContainerView != null) {
            // The delayed post is scheduled only on the first open, 300 ms later, because
            // initialized is set right after scheduling it.
            if(!sidebarContainerView.initialized){
                sidebarContainerView.root.postDelayed(new h(sidebarContainerView, 26), 300L);
                sidebarContainerView.initialized = true;
            }
            if (sidebarContainerView.sidebarList != null) {
                if (sidebarContainerView.memoryItem != null) {
                    MemoryCleanHolder memoryHolder = sidebarContainerView.memoryItem;
                    CleanupToolView cleanupToolView = memoryHolder == null ? null : memoryHolder.cleanupView;
                    if (cleanupToolView != null) {
                        memoryHolder = sidebarContainerView.memoryItem;
                        if (memoryHolder == null) {
                            cleanupToolView = null;
                        } else {
                            cleanupToolView = memoryHolder.cleanupView;
                        }
                        cleanupToolView.getClass();
                        // A new CleanupTask replaces memoryHelper on every open and runs on the
                        // shared thread pool rather than queueing behind other AsyncTasks on the
                        // default serial executor.
                        cleanupToolView.memoryHelper = new CleanupTask(cleanupToolView);
                        cleanupToolView.memoryHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
                    }
                }
                if (sidebarContainerView.batteryItem != null) {
                    BatteryItemHolder batteryItemHolder = sidebarContainerView.batteryItem;
                    BatteryManageView batteryManageView = batteryItemHolder == null ? null : batteryItemHolder.batteryView;
                    if (batteryManageView != null) {
                        batteryItemHolder = sidebarContainerView.batteryItem;
                        if (batteryItemHolder == null) {
                            batteryManageView = null;
                        } else {
                            batteryManageView = batteryItemHolder.batteryView;
                        }
                        batteryManageView.getClass();
                        // Reads the sticky battery broadcast without registering a receiver.
                        Intent intent = ContextCompat.registerReceiver(batteryManageView.context, null, new IntentFilter("android.intent.action.BATTERY_CHANGED"), 4);
                        // tmpLevel keeps the previous percentage, so the text and drawable change
                        // only when the new value differs from it.
                        int tmpLevel = batteryManageView.batteryLevel;
                        // Without a sticky intent or its extras, the card falls back to 100
                        // percent and a generic label.
                        if (intent == null || intent.getExtras() == null) {
                            batteryManageView.lastLevel = 100;
                            batteryManageView.batteryLevel = 100;
                            batteryManageView.availedPowerText.setText(batteryManageView.context.getResources().getString(R.string.battery_manage));
                            batteryManageView.updateBatteryDrawable(tmpLevel);
                        } else {
                            Bundle extras = intent.getExtras();
                            batteryManageView.lastLevel = extras.getInt("level");
                            int tmpScale = extras.getInt("scale");
                            // Percentage from the raw level and scale: level 45 with scale 50
                            // gives 45*100/50 = 90. Integer division truncates, so level 2 of
                            // scale 3 gives 66.
                            int value = batteryManageView.lastLevel * 100 / tmpScale;
                            batteryManageView.batteryLevel = value;
                            if (value != tmpLevel) {
                                TextView textView = batteryManageView.availedPowerText;
                                String remainStr = batteryManageView.context.getResources().getString(R.string.remain_power_card2);
                                Object[] objArr = new Object[2];
                                objArr[0] = Integer.valueOf(value);
                                objArr[1] = "%";
                                // The format string receives the number and a separate percent
                                // sign, and the result is parsed as HTML for styling.
                                textView.setText(Html.fromHtml(String.format(remainStr, objArr)));
                                // updateBatteryDrawable receives the previous percentage, not the
                                // new one.
                                batteryManageView.updateBatteryDrawable(tmpLevel);
                            }
                        }
                    }
                }
                if (sidebarContainerView.storageItem != null) {
                    StorageItemHolder storageItemHolder = sidebarContainerView.storageItem;
                    StorageManageView storageManageView2 = storageItemHolder == null ? null : storageItemHolder.storageView;
                    if (storageManageView2 != null) {
                        storageItemHolder = sidebarContainerView.storageItem;
                        if (storageItemHolder == null) {
                            storageManageView = null;
                        } else {
                            storageManageView = storageItemHolder.storageView;
                        }
                        storageManageView.getClass();
                        // The free size of the data partition comes from computeBytes and is
                        // formatted for display; because the formatted text is what gets compared,
                        // a change too small to alter it skips the update.
                        long size = storageManageView.computeBytes(Environment.getDataDirectory().getAbsolutePath());
                        String readableSize = IoUtils.formatSize(size);
                        if (!TextUtils.equals(readableSize, storageManageView.sizeText)) {
                            storageManageView.remainText.setText(Html.fromHtml(String.format(storageManageView.context.getResources().getString(R.string.remain_storage_card2), readableSize)));
                            storageManageView.sizeText = readableSize;
                            // Share of the storage as an angle of a full circle.
                            int angle = (int)((float)storageManageView.usedBytes / (float)storageManageView.totalBytes * 360.0F);
                            // Example: 16 GB used of 64 GB gives 0.25*360 = 90 degrees; the cast
                            // truncates any fraction.
                            storageManageView.ring.update(angle);
                        }
                    }
                }
                // Refreshed on every open; onSlidMenuClosed cancels the loadTask this view holds.
                if (sidebarContainerView.storageMemoryView != null)
                    sidebarContainerView.storageMemoryView.refresh();
                if (sidebarContainerView.newsItem != null) {
                    NewsHolder newsItem = sidebarContainerView.newsItem;
                    TBLClassicUnit tblClassicUnit = newsItem.unit;
                    // Only a feed with loadStartTime -1 is fetched here. Setting loadStartTime to
                    // the current time stops later opens from fetching again, which leaves
                    // refreshes to the ten-minute check on close.
                    if (tblClassicUnit != null && newsItem.loadStartTime == -1L) {
                        tblClassicUnit.fetchContent();
                        newsItem.scrollView.setVisibility(0);
                        newsItem.progressBar.setVisibility(0);
                        newsItem.failView.setVisibility(4);
                        newsItem.loadStartTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        int orientation = this.mContext.getResources().getConfiguration().orientation;
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // onCreate precedes onCreateView in the fragment lifecycle, so mContext is ready by the
        // time the container is built.
        this.mContext = getActivity();
    }
}

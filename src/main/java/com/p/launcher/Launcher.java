package com.p.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.p.launcher.LauncherSettings.Favorites;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.launcher.UiUtils;

/**
 * The home screen: the workspace pages and the dock, filled by the model with the installed
 * apps; tapping an icon starts its app.
 */
public class Launcher extends BaseActivity implements LauncherModel.Callbacks, View.OnClickListener {
    public DragLayer mDragLayer;
    public Workspace mWorkspace;
    public Hotseat mHotseat;
    public LauncherModel mModel;
    public ArrayList<AppInfo> mAllApps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance(this);
        mModel = app.getModel();
        mModel.initialize(this);
        setContentView(R.layout.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mWorkspace.mLauncher = this;
        mModel.startLoader();
    }

    @Override
    public void onBackPressed() {
        // Home stays home: back only returns to the first page.
        mWorkspace.snapToPage(0);
    }

    @Override
    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        for (long screenId : orderedScreenIds) {
            if (mWorkspace.getScreenWithId(screenId) == null) {
                mWorkspace.insertNewWorkspaceScreen(screenId);
            }
        }
    }

    @Override
    public void bindItems(List<ItemInfo> items) {
        for (ItemInfo item : items) {
            if (!(item instanceof ShortcutInfo)) {
                continue;
            }
            CellLayout layout;
            if (item.container == Favorites.CONTAINER_HOTSEAT) {
                layout = mHotseat.getLayout();
            } else if (item.container == Favorites.CONTAINER_DESKTOP) {
                layout = mWorkspace.getScreenWithId(item.screenId);
                if (layout == null) {
                    layout = mWorkspace.insertNewWorkspaceScreen(item.screenId);
                }
            } else {
                continue;
            }
            View view = createShortcut(layout, (ShortcutInfo) item);
            layout.addViewToCellLayout(view, -1, (int) item.id,
                    new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY), true);
        }
    }

    View createShortcut(ViewGroup parent, ShortcutInfo info) {
        BubbleTextView view = new BubbleTextView(this);
        view.applyFromShortcutInfo(info);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void bindItemsRemoved(List<ItemInfo> items) {
        ArrayList<View> views = new ArrayList<>();
        mWorkspace.mapOverItems(false, (view, info) -> {
            if (info != null && containsId(items, info.id)) {
                views.add(view);
            }
            return false;
        });
        for (View view : views) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static boolean containsId(List<ItemInfo> items, long id) {
        for (ItemInfo item : items) {
            if (item.id == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        mAllApps = apps;
    }

    @Override
    public void finishBindingItems() {
        mWorkspace.requestLayout();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            startActivitySafely(v, ((ShortcutInfo) tag).getIntent(), (ItemInfo) tag);
        }
    }

    public boolean startActivitySafely(View v, Intent intent, ItemInfo item) {
        if (intent == null) {
            return false;
        }
        return UiUtils.startActivitySafely(this, new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

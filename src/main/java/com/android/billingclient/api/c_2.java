package com.android.billingclient.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.p.launcher.LauncherModel;

import launcher.model.AppEntry;
import launcher.popup.QuickActionPopup;
import launcher.search.SearchTipsAdapter;

/**
 * The quick actions of a search-tip app (search screen): 100 sends it to the home screen, 103
 * (edit mode) goes to the home screen to locate it, 101 opens its info page, 102 uninstalls it.
 */
public final class c_2 implements QuickActionPopup.OnActionClickListener {
    private final SearchTipsAdapter mAdapter;
    private final AppEntry mEntry;
    private final Context mContext;

    public c_2(SearchTipsAdapter adapter, AppEntry entry, Context context) {
        mAdapter = adapter;
        mEntry = entry;
        mContext = context;
    }

    @Override
    public void onActionClick(int actionId) {
        String packageName = mEntry.intent.getComponent().getPackageName();
        switch (actionId) {
            case 100:
                LauncherModel.addAppToWorkspace(mContext, mEntry.intent.getComponent());
                break;
            case 103:
                mContext.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                        .setPackage(mContext.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 101:
                mContext.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)));
                break;
            case 102:
                mContext.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
                break;
        }
        mAdapter.popupMenu = null;
    }
}

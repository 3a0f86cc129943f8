package com.android.billingclient.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.p.launcher.LauncherModel;

import java.util.ArrayList;

import launcher.model.AppEntry;
import launcher.popup.QuickActionPopup;

/**
 * What the Prime screen's purchase tasks fill in before launching a purchase flow: the product
 * details entries of the chosen plan (a), or its SKU details on the older path (b). f() checks
 * them and gives the flow's parameters.
 *
 * The same shrunk name also serves the search screen's search tips as their quick-action
 * callback (the three-argument constructor): 100 sends the app to the home screen, 103 (edit
 * mode) goes to the home screen to locate it, 101 opens its info page, 102 uninstalls it.
 */
public final class c_2 implements QuickActionPopup.OnActionClickListener {
    public ArrayList a;
    public ArrayList b;

    private final AppEntry mEntry;
    private final Context mContext;

    public c_2() {
        mEntry = null;
        mContext = null;
    }

    /** The tips adapter keeps the popup itself; only the entry and context are needed here. */
    public c_2(Object searchTipsAdapter, AppEntry entry, Context context) {
        mEntry = entry;
        mContext = context;
    }

    @Override
    public void onActionClick(int actionId) {
        // Only the three-argument constructor sets mEntry; on an instance from the no-argument one
        // this throws NullPointerException.
        String packageName = mEntry.intent.getComponent().getPackageName();
        switch (actionId) {
            case 100:
                LauncherModel.addAppToWorkspace(mContext, mEntry.intent.getComponent());
                break;
            case 103:
                // setPackage keeps other launchers out of the match; NEW_TASK because mContext
                // need not be an activity.
                mContext.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                        .setPackage(mContext.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 101:
                // This start and the uninstall one add no NEW_TASK, so mContext must be an
                // activity for them.
                mContext.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)));
                break;
            case 102:
                mContext.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
                break;
        }
    }

    public g f() {
        // A null list counts the same as an empty one.
        boolean noProducts = a == null || a.isEmpty();
        boolean noSkus = b == null || b.isEmpty();
        // A flow buys one plan, named one way or the other.
        if (noProducts && noSkus) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (!noProducts && !noSkus) {
            throw new IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.");
        }
        // Both lists are copied, so later changes to a or b don't reach the parameters; the unused
        // side is an empty list, never null.
        return new g(noProducts ? new ArrayList() : new ArrayList(a), noSkus ? new ArrayList() : new ArrayList(b));
    }
}

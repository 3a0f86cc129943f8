/*
 * Runs the action picked from a recent app's menu, then clears the adapter's reference to that
 * menu.
 */
package launcher.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.p.launcher.LauncherModel;

import launcher.model.AppEntry;
import launcher.popup.QuickActionPopup;
import launcher.search.RecentAppsAdapter;

/**
 * The quick actions of a recent app in the search screen: 100 (103 in edit mode) puts it on the
 * home screen, 101 opens its system info page, 102 asks to uninstall it.
 */
public class RecentAppActionCallback implements QuickActionPopup.OnActionClickListener {
    private final RecentAppsAdapter mAdapter;
    private final AppEntry mEntry;
    private final Context mContext;

    public RecentAppActionCallback(RecentAppsAdapter adapter, AppEntry entry, Context context) {
        mAdapter = adapter;
        mEntry = entry;
        mContext = context;
    }

    @Override
    public void onActionClick(int actionId) {
        // The entry's intent must name a component; both system screens take the package from it.
        String packageName = mEntry.intent.getComponent().getPackageName();
        switch (actionId) {
            case 100:
            case 103:
                // The edit-mode id adds the app in the same way.
                LauncherModel.addAppToWorkspace(mContext, mEntry.intent.getComponent());
                break;
            case 101:
                mContext.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)));
                break;
            case 102:
                mContext.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
                break;
        }
        // This runs for every id, including ids no case matches, so the adapter lets go of the
        // menu after any tap.
        mAdapter.popupMenu = null;
    }
}

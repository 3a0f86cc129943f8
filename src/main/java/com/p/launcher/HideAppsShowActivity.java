/*
 * Shows the installed apps whose packages appear in a semicolon-separated hidden-apps preference
 * string, inside a SimpleHideAppsView. onCreate reads the request code and the preference string,
 * wires the edit, notify and tip buttons, then calls initAll, which parses the string into
 * mShowPkgs, fills the view's shared mShowApps list from the model's all-apps list, sorts it by
 * app name and asks the view to lay it out. When a selection screen returns with request code 33,
 * onActivityResult rebuilds the string from the chosen components, saves it and repeats initAll.
 */
package com.p.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.launcher.LauncherSettingsUtils;
import app.util.CollectionUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;
import com.p.launcher.hide.SimpleHideAppsView;
import com.p.launcher.setting.LauncherPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HideAppsShowActivity extends BaseActivity {

    /**
     * Loaded in onCreate from "pref_hide_apps_isshowing", which startActivity sets to true before
     * launching this screen.
     */
    public static boolean isHideAppsShow = false;

    private SimpleHideAppsView mHideAppsView;
    private ArrayList<String> mShowPkgs = new ArrayList<>();
    private ArrayList<ComponentName> mShowComs = new ArrayList<>();

    private TextView mNoHideAppTip;

    private String appsPrefStr;

    /**
     * 1001 is the only mode in which initAll rebuilds the app lists and the notify button gets a
     * listener.
     */
    private int mRequestCode = 1001;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_apps_show_activity_layout);

        // Falls back to 1001 when the launching intent carries no "extra_request_code" extra.
        mRequestCode = getIntent().getIntExtra("extra_request_code", 1001);
        isHideAppsShow = LauncherPrefs.getBooleanCustomDefault(this, "pref_hide_apps_isshowing", false);
        mHideAppsView = (SimpleHideAppsView) this.findViewById(R.id.hide_app_viewgroup);
        mNoHideAppTip = (TextView) this.findViewById(R.id.hide_no_app_tip_title);

        // Expected in the form "pkg.one;pkg.two;", one package name per entry.
        appsPrefStr = LauncherSettingsUtils.getHideAppsPkg(this);

        RelativeLayout containView = (RelativeLayout) this.findViewById(R.id.hide_apps_linearlayout);
        mHideAppsView.setParentView(containView);

        ImageView mHideAppsEditButton = (ImageView) this.findViewById(R.id.hide_app_edit_button);
        mHideAppsEditButton.setOnClickListener(new Hotseat$1(this, 1));

        ImageView mHideAppsNotifyButton = (ImageView) this.findViewById(R.id.hide_app_notify_button);
        // In any other mode the notify button is left without a click handler.
        if (mRequestCode == 1001) {
            mHideAppsNotifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HideAppsShowActivity.this, CollectionUtils.getDialogTheme(HideAppsShowActivity.this));
                    builder.setTitle(R.string.hide_apps_notify_dialog_title)
                            .setMessage(R.string.hide_apps_notify_dialog_content)
                            .setPositiveButton(R.string.ok, new NotifyPositiveListener(this))
                            .setNegativeButton(R.string.cancel, null);
                    builder.show();
                }
            });
        }

        ImageView mHideAppsTipButton = (ImageView) this.findViewById(R.id.hide_app_tip_button);
        mHideAppsTipButton.setOnClickListener(new WorkspaceClickListener(this, 1));

        initAll(false);
        // The "no hidden apps" tip is visible only when no installed app matched a stored package.
        mNoHideAppTip.setVisibility(mHideAppsView.mShowApps.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void setupWindowInsets(View inputView, boolean v) {
        super.setupWindowInsets(this.findViewById(R.id.root_view), v);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are processed only when the result is RESULT_OK, data is present and the request
        // code is 33.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == 33) {
            mRequestCode = 1001;
            // For two selected components in packages a.b and c.d this builds "a.b;c.d;", the same
            // format that initAll splits.
            StringBuffer buffer = new StringBuffer();
            ArrayList<ComponentName> componentNames = (ArrayList) data.getParcelableArrayListExtra("extra_selected");

            if (componentNames != null) {
                for (ComponentName componentName : componentNames) {
                    buffer.append(componentName.getPackageName());
                    buffer.append(";");
                }

                String selectedPrefStr = buffer.toString();

                // An exception from either call is only printed, and appsPrefStr is still replaced
                // below, so the list shown follows the new selection whether or not it was stored.
                try {
                    LauncherModel.removeShortcutByHideSystemWide(this, selectedPrefStr);
                    LauncherPrefs.putString(this, "pref_hide_apps", selectedPrefStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appsPrefStr = selectedPrefStr;
                initAll(false);

                if (mHideAppsView.mShowApps.size() == 0) {
                    mNoHideAppTip.setVisibility(View.VISIBLE);
                } else {
                    mNoHideAppTip.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Static accessor that gives code outside this class the activity's hide-apps view.
     */
    public static SimpleHideAppsView getHideAppsView(HideAppsShowActivity activity) {
        return activity.mHideAppsView;
    }

    /**
     * With force set to true the lists are still rebuilt but the view's initApps is not called.
     */
    private void initAll(boolean force) {
        if (mRequestCode == 1001) {
            if (mShowPkgs == null) {
                mShowPkgs = new ArrayList<>();
            } else {
                mShowPkgs.clear();
            }

            if (appsPrefStr != null) {
                // String.split drops trailing empty entries, and the emptiness check skips the
                // ones left by a leading ";" or by ";;".
                String[] strArray = appsPrefStr.split(";");
                for (int i = 0; i < strArray.length; i++) {
                    if (strArray[i] == null || strArray[i].isEmpty())
                        continue;
                    mShowPkgs.add(strArray[i]);
                }
            }

            if (mHideAppsView != null) {
                // Collect the installed apps whose package is in the hidden list
                List<AppInfo> allApps = (ArrayList<AppInfo>) LauncherAppState.getInstance(mHideAppsView.getContext())
                        .getModel().mBgAllAppsList.data.clone();
                if (mHideAppsView.mShowApps == null) {
                    mHideAppsView.mShowApps = new ArrayList<>();
                } else {
                    mHideAppsView.mShowApps.clear();
                }
                // The inner break adds each app at most once, even when its package is listed
                // twice.
                for (int i = 0; i < allApps.size(); i++) {
                    for (int j = 0; j < mShowPkgs.size(); j++) {
                        if (allApps.get(i).componentName.getPackageName().equals(mShowPkgs.get(j))) {
                            mHideAppsView.mShowApps.add(allApps.get(i));
                            break;
                        }
                    }
                }
                allApps.clear();
                if (mHideAppsView.mShowApps.size() != 0 && !mHideAppsView.mShowApps.isEmpty()) {
                    // Sorting uses the model's app-name comparator, so the shown order does not
                    // depend on the order of the preference string.
                    Collections.sort(mHideAppsView.mShowApps, LauncherModel.getAppNameComparator());
                }
            }
        }

        if (mHideAppsView != null && !force) {
            mHideAppsView.initApps();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears and nulls the package lists and the view's app list, then removes the view's
        // children.
        mShowPkgs.clear();
        mShowPkgs = null;
        mShowComs.clear();
        mShowComs = null;
        mHideAppsView.mShowApps.clear();
        mHideAppsView.mShowApps = null;
        mHideAppsView.removeAllViewsInLayout();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        boolean isfore = Launcher.mShowAd;
        // Sets the slide-up animation for this transition whenever the activity is restarted.
        overridePendingTransition(0, R.anim.app_open_animation_slide_up_out);
    }

    public static int getRequestCode(HideAppsShowActivity activity) {
        return activity.mRequestCode;
    }

    /**
     * Marks the screen as showing in preferences first, then launches it in mode 1001.
     */
    public static void startActivity(Activity activity) {
        LauncherPrefs.putBoolean(activity, "pref_hide_apps_isshowing", true);
        Intent intent = new Intent(activity, HideAppsShowActivity.class);
        intent.putExtra("extra_request_code", 1001);
        activity.startActivity(intent);
    }

    /**
     * Refreshes mShowPkgs and mShowApps from appsPrefStr without asking the view to lay itself out
     * again.
     */
    public final void resetInitApps() {
        initAll(true);
    }
}

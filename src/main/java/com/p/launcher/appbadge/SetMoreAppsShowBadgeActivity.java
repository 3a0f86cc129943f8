/*
 * Shows every launcher app in a list so the user can choose which apps display notification
 * badges. The caller passes the package names that show badges now, and those seed the saved
 * choice the first time the screen opens. The saved choice is a semicolon-joined package list
 * under "pref_show_badge_app". It is split into mSelectedPkgs, which the list sort reads so chosen
 * apps come first, and then the sorted copy of the app list goes to the adapter. The toolbar
 * container is padded below the status bar by an insets listener set in onCreate.
 */
package com.p.launcher.appbadge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.p.launcher.AppInfo;
import com.p.launcher.BaseActivity;
import com.p.launcher.LauncherAppState;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.util.WordLocaleUtils;
import com.umeng.analytics.MobclickAgent;

import app.launcher.UiUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SetMoreAppsShowBadgeActivity extends BaseActivity {
    /**
     * Package names read from the saved preference in onCreate; the sort comparator reads it
     * through getSelectedPkgs and must see it filled before sorting starts.
     */
    private final ArrayList<String> mSelectedPkgs = new ArrayList();
    private Context mContext;
    private ArrayList<AppInfo> mApps;
    private BadgeAppListAdapter mAdapter;
    private RecyclerView mMoreAppsList;

    /**
     * Only the package name of each app is passed, so apps sharing a package become one entry;
     * apps with a null component are dropped, and a null or empty list sends an empty extra.
     */
    public static void startMoreAppsActivity(Context context, List<AppInfo> showBadgeList) {
        Intent intent = new Intent(context, SetMoreAppsShowBadgeActivity.class);
        ArrayList<String> apps = new ArrayList<>();
        if (showBadgeList != null && !showBadgeList.isEmpty()) {
            for (AppInfo appInfo : showBadgeList) {
                if (appInfo.componentName != null) {
                    apps.add(appInfo.componentName.getPackageName());
                }
            }
        }
        // NEW_TASK lets this start from a non-activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra("extra_app_list", apps);
        context.startActivity(intent);
    }

    /**
     * Left empty because onCreate installs its own insets listener on the decor view.
     */
    @Override
    public final void setupWindowInsets(@Nullable View decorView, boolean loadDarkTheme) {
        // no-op
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_more_apps_show_badge);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
        UiUtils.setLightStatusBar(this, true);
        this.mContext = getApplicationContext();
        // Cloned so sorting below reorders this screen's copy and not the model's shared list.
        this.mApps = (ArrayList<AppInfo>) LauncherAppState
                .getInstance(this)
                .getModel()
                .mBgAllAppsList
                .data
                .clone();
        // Until a choice is saved every app shows badges: the choice starts from the apps the
        // caller says show them now.
        ArrayList<String> showing = getIntent().getStringArrayListExtra("extra_app_list");
        // The preference is seeded only while it is absent (null) and the extra has entries, e.g.
        // ["a","b"] is stored as "a;b"; once any value is saved, including an empty one, the extra
        // is ignored.
        if (LauncherPrefs.getStringCustomDefault(mContext, "pref_show_badge_app", null) == null
                && showing != null && !showing.isEmpty()) {
            LauncherPrefs.putString(mContext, "pref_show_badge_app", String.join(";", showing));
        }
        // An empty default means no saved value leaves mSelectedPkgs empty, and the sort then
        // orders by name alone.
        String showBadgeApp = LauncherPrefs.getStringCustomDefault(mContext, "pref_show_badge_app", "");
        if ((!TextUtils.isEmpty(showBadgeApp))) {
            // "a;b" yields ["a","b"]; String.split drops trailing empty entries, so "a;b;" gives
            // the same result.
            String[] appSplit = showBadgeApp.split(";");
            for (java.lang.String s : appSplit) {
                this.mSelectedPkgs.add(s);
            }
        }
        Collections.sort(this.mApps, new Comparator() {
            private final Collator collator = Collator.getInstance();
            @Override
            public final int compare(Object o1, Object o2) {
                AppInfo appInfo1 = (AppInfo) o1;
                AppInfo appInfo2 = (AppInfo) o2;
                String name1;
                String name2;
                boolean isCheck1 = false;
                boolean isCheck2 = false;
                ArrayList selectedPkgs = getSelectedPkgs(SetMoreAppsShowBadgeActivity.this);
                // apps already showing a badge are listed first
                if (selectedPkgs != null && !selectedPkgs.isEmpty()) {
                    isCheck1 = selectedPkgs.indexOf(appInfo1.componentName.getPackageName()) > -1;
                    isCheck2 = selectedPkgs.indexOf(appInfo2.componentName.getPackageName()) > -1;
                }
                // Reached past this test unless app 1 is selected and app 2 is not; that case
                // returns -1, so selected apps sort ahead of unselected ones and names decide
                // order within each group.
                if (!isCheck1 || isCheck2) {
                    if (isCheck2 && !isCheck1) {
                        return 1;
                    }

                    CharSequence charSequence1 = appInfo1.title;
                    // Titles are trimmed; a null title becomes "" and compares before other names
                    // under the collator.
                    if (charSequence1 == null || (name1 = charSequence1.toString().trim()) == null) {
                        name1 = "";
                    }
                    if (name1.length() == 0) {
                        name1 = "";
                    } else if (!name1.substring(0, 1).matches("[a-zA-Z]+")) {
                        name1 = WordLocaleUtils.getIntance().getFirstLetter(name1);
                    }

                    CharSequence charSequence2 = appInfo2.title;
                    if (charSequence2 == null || (name2 = charSequence2.toString().trim()) == null) {
                        name2 = "";
                    }
                    if (name2.length() == 0) {
                        name2 = "";
                    } else if (!name2.substring(0, 1).matches("[a-zA-Z]+")) {
                        name2 = WordLocaleUtils.getIntance().getFirstLetter(name2);
                    }

                    int cmp = collator.compare(name1, name2);
                    // Equal sort names fall back to component order so the comparison stays
                    // consistent for distinct apps.
                    if (cmp == 0) {
                        cmp = appInfo1.componentName.compareTo(appInfo2.componentName);
                    }
                    return cmp;
                }
                return -1;
            }
        });

        this.mAdapter = new BadgeAppListAdapter(mContext, mApps, true);
        this.mAdapter.updateChargeState(true);
        this.mMoreAppsList = (RecyclerView) findViewById(R.id.more_badge_apps_list);
        this.mMoreAppsList.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.mMoreAppsList.setAdapter(this.mAdapter);
        // Sent while "pref_first_enable_permission" is true or absent; setPackage keeps the
        // broadcast inside this app.
        if (LauncherPrefs.getBooleanCustomDefault(mContext, "pref_first_enable_permission", true)) {
            Intent intent = new Intent("com.welrovan.plauncher.action_register_notification_listener");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        View viewById = this.findViewById(R.id.toolbar_container);
        // The toolbar container's top padding is the larger of the keyboard and status-bar top
        // insets, e.g. a 24px status bar and no keyboard give 24px; insets are returned unconsumed
        // so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this.getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                int insetTop = insets.getInsets(WindowInsetsCompat.Type.ime()).top;
                int insetTop2 = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                int max = Math.max(insetTop, insetTop2);
                viewById.setPadding(0, max, 0, 0);
                return insets;
            }
        });
    }

    /**
     * Static accessor the comparator uses to read the selection.
     */
    public static ArrayList getSelectedPkgs(SetMoreAppsShowBadgeActivity activity) {
        return activity.mSelectedPkgs;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home is treated like Back, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Analytics pause and resume calls are paired with the activity's own lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

/*
 * Lets the user pick apps from an alphabetical list of this user's launcher activities, with a
 * letter bar for quick scrolling. onCreate reads the caller's extras, and loadApps fills appList
 * and sectionPositions. The keys of sectionPositions, in insertion order, then become the
 * RulerView's letters, and touching a letter scrolls the list to that section's first row. The
 * extras must carry the keys that startForResult writes. The list adapter, the scroll listener and
 * the done and cancel buttons are handled by separate listener classes, each given this activity.
 */
package com.welrovan.select.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Process;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.compat.ComponentKey;
import com.welrovan.plauncher.R;
import com.welrovan.select.view.RulerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import app.launcher.UiUtils;
import app.selection.ActionClickListener;
import app.selection.AppListAdapter;
import app.selection.AppSortComparator;
import app.selection.AppsScrollListener;
import app.selection.MultiClickListener;
import appinfo.AppInfoItem;
import appinfo.PinyinHelper;

/**
 * Chooses up to maxSelectCount apps from an alphabetical list with a letter bar. Apps whose
 * package is in the hidden list are not offered. Done returns RESULT_OK with the chosen apps as
 * ComponentKeys in "intent_key_apps".
 */
public class ChoseAppsActivity extends AppCompatActivity {
    public final ArrayList appList = new ArrayList();
    /**
     * Starts empty and is replaced by the incoming list when the intent carries one.
     */
    public ArrayList<ComponentKey> selectedKeys = new ArrayList<>();
    /** The first list position of each section letter, in list order. */
    public final LinkedHashMap<String, Integer> sectionPositions = new LinkedHashMap<>();
    public RulerView rulerView;
    /**
     * Integer.MAX_VALUE when the caller sent no maximum.
     */
    public int maxSelectCount;

    /**
     * hiddenApps is the "pref_hide_apps" form, package names each followed by ";".
     */
    public static void startForResult(Activity activity, ArrayList<ComponentKey> selected, String hiddenApps,
            String title, int requestCode, int maxCount) {
        // These extra keys must match the ones onCreate reads.
        Intent intent = new Intent(activity, ChoseAppsActivity.class)
                .putParcelableArrayListExtra("intent_key_apps", selected)
                .putExtra("extra_hidden_apps", hiddenApps)
                .putExtra("extra_title", title)
                .putExtra("max_select_count", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_apps_activity);
        Intent intent = getIntent();
        ArrayList<ComponentKey> selected = intent.getParcelableArrayListExtra("intent_key_apps");
        if (selected != null) {
            selectedKeys = selected;
        }
        maxSelectCount = intent.getIntExtra("max_select_count", Integer.MAX_VALUE);
        ((TextView) findViewById(R.id.chose_apps_title)).setText(intent.getStringExtra("extra_title"));
        // This must run before the ruler is set up, because the ruler's letters come from the
        // sectionPositions it fills.
        loadApps(intent.getStringExtra("extra_hidden_apps"));

        RecyclerView list = findViewById(R.id.chose_apps_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new AppListAdapter(this));
        rulerView = findViewById(R.id.chose_apps_ruler);
        StringBuilder letters = new StringBuilder();
        // LinkedHashMap keeps insertion order, which is list order, so the letters run top to
        // bottom like the sections; for example, Alarm, Camera and Clock give "AC".
        for (String key : sectionPositions.keySet()) {
            letters.append(key);
        }
        rulerView.letters = letters.toString();
        rulerView.listener = letter -> {
            Integer position = sectionPositions.get(letter);
            // The null check drops any letter that has no entry in sectionPositions.
            if (position != null) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        };
        list.addOnScrollListener(new AppsScrollListener(this));
        findViewById(R.id.chose_apps_done).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.chose_apps_cancel).setOnClickListener(new MultiClickListener(this, 0));
    }

    private void loadApps(String hiddenApps) {
        String hidden = hiddenApps == null ? "" : hiddenApps;
        LauncherApps launcherApps = (LauncherApps) getSystemService(LAUNCHER_APPS_SERVICE);
        int density = getResources().getDisplayMetrics().densityDpi;
        // A null package asks for every launcher activity, but only for this process's user
        // profile.
        for (LauncherActivityInfo info : launcherApps.getActivityList(null, Process.myUserHandle())) {
            String pkg = info.getComponentName().getPackageName();
            // The ";" after the package keeps prefixes from matching; for example, hidden
            // "com.a.b;" hides com.a.b but not com.a.
            if (hidden.contains(pkg + ";")) {
                continue;
            }
            appList.add(new AppInfoItem(info.getLabel().toString(), UiUtils.drawToBitmap(this, info.getIcon(density)),
                    pkg, info.getUser(), new Intent().setComponent(info.getComponentName()), info.getComponentName()));
        }
        // Sections are computed after sorting, so each stored index is a row in the final list
        // order.
        Collections.sort(appList, new AppSortComparator(0));
        for (int i = 0; i < appList.size(); i++) {
            // Sections follow the sort: a title that starts with no Latin letter goes by its pinyin.
            String title = ((AppInfoItem) appList.get(i)).title.trim();
            // For example, "Zoom" keeps its title and gets key "Z", while "123" goes through
            // toPinyin, and if the result still does not start with a Latin letter the key below
            // is "#".
            if (!title.isEmpty() && !title.substring(0, 1).matches("[a-zA-Z]")) {
                title = PinyinHelper.getInstance().toPinyin(title);
            }
            String key = title.isEmpty() || !title.substring(0, 1).matches("[a-zA-Z]")
                    ? "#" : title.substring(0, 1).toUpperCase();
            // Only the first index per key is kept, which is where the ruler scrolls.
            if (!sectionPositions.containsKey(key)) {
                sectionPositions.put(key, i);
            }
        }
    }
}

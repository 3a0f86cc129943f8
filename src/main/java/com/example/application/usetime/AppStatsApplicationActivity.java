package com.example.application.usetime;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.application.usetime.View.AnnularView;
import com.welrovan.plauncher.R;

import app.usage.UsageAdapter;
import app.usage2.AppInitializer;
import app.usage2.AppUsage;
import app.usetime.DialogActionListener;

import java.util.ArrayList;

/**
 * Today's app usage: a pie of the most used apps and the ranked list with launch counts and
 * minutes, from UsageStatsManager (AppInitializer). Without usage access it first asks for it
 * through PermissionHelperActivity.
 */
public class AppStatsApplicationActivity extends AppCompatActivity {

    // Read by DialogActionListener before it opens the permission screen; no state of its own.
    public static int sState;

    public AnnularView pieView;
    public RecyclerView listView;
    public TextView emptyView;
    public AlertDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_stats_view);
        setTitle(R.string.usage_title);
        pieView = findViewById(R.id.usage_pie);
        emptyView = findViewById(R.id.usage_empty);
        listView = findViewById(R.id.usage_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every return, since the user comes back here from the settings screen.
        if (hasUsageAccess()) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            load();
        } else if (permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.usage_title)
                    .setMessage(R.string.usage_permission_message)
                    .setPositiveButton(android.R.string.ok, new DialogActionListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    public boolean hasUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts as access. Any other mode brings up the dialog.
        return appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(),
                getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Queries today's events off the main thread, then shows them. */
    public void load() {
        final AppInitializer initializer = AppInitializer.getInstance(getApplicationContext());
        new Thread(() -> {
            initializer.load(0);
            // The result is copied into a new list here, before it is handed to the UI thread.
            final ArrayList<AppUsage> usages = new ArrayList<>(initializer.sortPackageUsages());
            runOnUiThread(() -> show(usages));
        }).start();
    }

    public void show(ArrayList<AppUsage> usages) {
        long total = 0;
        for (AppUsage usage : usages) {
            total += usage.totalTime;
        }
        // A zero total counts as empty, which keeps the degree division below from running with
        // total 0.
        boolean empty = usages.isEmpty() || total == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The adapter is replaced even when empty, so an old list does not stay on screen.
        listView.setAdapter(new UsageAdapter(this, usages));
        if (empty) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        Float[] percents = new Float[usages.size()];
        for (int i = 0; i < usages.size(); i++) {
            names.add(usages.get(i).packageName);
            // Degrees of the full circle.
            percents[i] = 360f * usages.get(i).totalTime / total;
        }
        pieView.usageList = usages;
        pieView.packageNames = names;
        pieView.usagePercents = percents;
        // The last colour is kept for the "other" slice.
        pieView.otherStartIndex = Math.min(usages.size(), pieView.sliceColors.length - 1);
        pieView.totalUseTime = total;
        // Milliseconds become whole minutes, truncated, so 119999 ms shows as 1.
        pieView.useMinutes = (int) (total / 60000);
        // The grow-in animation is not run, so the pie is drawn at its full size.
        pieView.sweepScale = pieView.angleDivisor;
        pieView.invalidate();
    }
}

package com.p.launcher.locker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p.launcher.BaseActivity;
import com.p.launcher.setting.LauncherPrefs;
import com.welrovan.plauncher.R;

import java.util.HashSet;

import records.AppRecordManager;

/**
 * Asks for the unlock pattern before a guarded screen opens. Without a locked app it guards the
 * hidden apps with pref_common_change_unlock_pattern; for a locked app it checks the app-lock
 * pattern. Only the right pattern returns RESULT_OK (and starts the launch intent, if given).
 */
public class UnlockPatternActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    static final String EXTRA_LOCKED_APP = "extra_locked_app";
    static final String EXTRA_LAUNCH_INTENT = "extra_launch_intent";

    /** Locked apps opened with the pattern since the screen last turned off. */
    private static final HashSet<String> sUnlocked = new HashSet<>();

    private TextView mHeader;
    private LockPatternView mPatternView;

    public static void startUnlockActivity(Activity activity, ComponentName lockedApp, Intent launchIntent,
                                           int requestCode) {
        Intent intent = new Intent(activity, UnlockPatternActivity.class);
        intent.putExtra(EXTRA_LOCKED_APP, lockedApp);
        intent.putExtra(EXTRA_LAUNCH_INTENT, launchIntent);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Whether starting the app waits for the pattern: it is among the apps chosen on
     * AppLockActivity (pref_app_lock_selected_apps, "pkg/cls;") and a pattern has been set there;
     * before that the lock is not set up, and a locked app could never be opened. With "Lock after
     * screen off" (pref_app_lock_time) an app opened with the pattern stays open until the screen
     * turns off; with "Lock after leaving the app", the default, every start asks.
     */
    public static boolean isLocked(Context context, ComponentName app) {
        // The leading ";" lets the first entry match like the rest, and matching the whole
        // "pkg/cls;" entry keeps one name from matching inside a longer one. The unlocked set
        // counts only when pref_app_lock_time is "pref_app_lock_time_turns_off".
        return app != null
                && !TextUtils.isEmpty(LauncherPrefs.getStringCustomDefault(context, "pref_app_lock_unlock_pattern", ""))
                && (";" + LauncherPrefs.getStringCustomDefault(context, "pref_app_lock_selected_apps", ""))
                        .contains(";" + app.flattenToString() + ";")
                && !(sUnlocked.contains(app.flattenToString()) && TextUtils.equals("pref_app_lock_time_turns_off",
                        LauncherPrefs.getStringCustomDefault(context, "pref_app_lock_time", "pref_app_lock_time_exit_app")));
    }

    /** Locks again the apps opened since the screen last turned off; the Launcher registers it. */
    public static class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent that arrives clears the set; which broadcasts reach it depends on the
            // registration.
            sUnlocked.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mHeader = new TextView(this);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText(R.string.lock_pattern_unlock);
        mPatternView = new LockPatternView(this);
        mPatternView.setOnPatternListener(this);
        root.addView(mHeader, new LinearLayout.LayoutParams(-1, -2));
        root.addView(mPatternView, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
        // Back or any other exit before a correct pattern reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
    }

    private String storedPattern() {
        // The key follows the extra, as in isLocked. It is read on each stroke, so a pattern
        // changed meanwhile is the one checked.
        String key = getIntent().getParcelableExtra(EXTRA_LOCKED_APP) != null
                ? "pref_app_lock_unlock_pattern" : "pref_common_change_unlock_pattern";
        return LauncherPrefs.getStringCustomDefault(this, key, "");
    }

    @Override
    public void onPatternDetected(String pattern) {
        mPatternView.clearPattern();
        String stored = storedPattern();
        // With no pattern stored nothing can unlock: the guard stays shut rather than open.
        if (TextUtils.isEmpty(stored) || !stored.equals(LockPatternView.patternToHash(pattern))) {
            mHeader.setText(R.string.lock_pattern_wrong);
            return;
        }
        Intent launchIntent = getIntent().getParcelableExtra(EXTRA_LAUNCH_INTENT);
        ComponentName lockedApp = getIntent().getParcelableExtra(EXTRA_LOCKED_APP);
        if (lockedApp != null) {
            // Remembered even under "Lock after leaving the app"; isLocked ignores the set unless
            // "Lock after screen off" is chosen.
            sUnlocked.add(lockedApp.flattenToString());
        }
        if (launchIntent != null) {
            // The app starts before this screen finishes.
            startActivity(launchIntent);
            // Recorded as every start from the launcher is (the drawer's recent and most-used rows).
            if (lockedApp != null) {
                AppRecordManager.getInstance(this).onAppLaunched(lockedApp);
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}

package com.example.application.usetime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Timer;

import app.usetime.UsagePermissionChecker;

/**
 * Takes the user to the system's usage-access screen and back. UsagePermissionChecker polls the
 * app-op; once access is granted it relaunches this activity with the finish action in a cleared
 * task, which drops the settings screen, and this activity then closes so the statistics screen
 * shows again.
 */
public class PermissionHelperActivity extends Activity {

    /** Read by UsagePermissionChecker before it touches the activity; it holds no state of its own. */
    public static int sState;

    /** The checker runs once a second, so polling stops after two minutes without a grant. */
    public final int maxCheckCount = 120;

    public int checkCount;

    public Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The relaunch carries this extra and closes at once, without opening settings again.
        if ("action_finis_self".equals(getIntent().getStringExtra("action"))) {
            finish();
            return;
        }
        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        timer = new Timer();
        // The first check runs after one second, then once every second.
        timer.schedule(new UsagePermissionChecker(this), 1000, 1000);
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // The timer is nulled, so later calls, such as onDestroy's, do nothing.
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // A screen closed before the grant must not keep polling.
        cancelTimer();
        super.onDestroy();
    }
}

/*
 * Polls, as a timer task, whether this app has usage-stats access. Once the operation is allowed
 * it cancels the timer and relaunches the helper activity in a cleared task with an "action"
 * extra. Each run also counts itself and cancels the timer after more than maxCheckCount runs.
 */
package app.usetime;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;

import com.example.application.usetime.PermissionHelperActivity;

import java.util.TimerTask;

public final class UsagePermissionChecker extends TimerTask {

    public final PermissionHelperActivity activity;

    public UsagePermissionChecker(PermissionHelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int state = PermissionHelperActivity.sState;
        PermissionHelperActivity activity = this.activity;
        // Only MODE_ALLOWED counts as granted for this process's uid and package; any other mode
        // means the check runs again on the next tick.
        if (((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE))
                .checkOpNoThrow(
                        "android:get_usage_stats",
                        android.os.Process.myUid(),
                        activity.getPackageName()
                ) == AppOpsManager.MODE_ALLOWED
        ) {
            activity.cancelTimer();

            try {
                Intent intent = new Intent();
                intent.putExtra(
                        "action",
                        "action_finis_self"
                );
                // NEW_TASK together with CLEAR_TASK clears the existing task, so the relaunched
                // activity starts fresh as its root.
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                intent.setClass(activity , activity.getClass());
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The counter goes up on every run, including a granted one. With maxCheckCount 10 the
        // timer is cancelled during run 11, and a granted run can call cancelTimer twice.
        if (++activity.checkCount > activity.maxCheckCount) {
            activity.cancelTimer();
        }
    }
}

/*
 * Kills the app's own process as soon as it is run.
 */
package app.theme.task;

import android.os.Process;

public final class ProcessKillRunnable implements Runnable{

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}

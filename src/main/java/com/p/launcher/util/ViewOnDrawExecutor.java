package com.p.launcher.util;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Holds back work (binding what is not on screen yet) until the home screen's load animation has
 * completed, so the first frames are not slowed by it.
 */
public class ViewOnDrawExecutor implements Executor {
    private final ArrayList<Runnable> mTasks = new ArrayList<>();
    private boolean mLoadAnimationCompleted;

    @Override
    public void execute(Runnable command) {
        // Once the animation has completed, work runs at once on the caller's thread.
        if (mLoadAnimationCompleted) {
            command.run();
        } else {
            mTasks.add(command);
        }
    }

    public void onLoadAnimationCompleted() {
        // The flag is set first, so work that a held task hands back to execute runs at once
        // instead of being held again.
        mLoadAnimationCompleted = true;
        // The tasks are copied and cleared before any of them runs, so a task that calls this
        // method again doesn't run the same tasks twice.
        ArrayList<Runnable> tasks = new ArrayList<>(mTasks);
        mTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}

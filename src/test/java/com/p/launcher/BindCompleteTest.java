/*
 * Holds the model's worker thread on a latch, so the Launcher starts but cannot finish binding,
 * then queues a job through runAfterBindCompletes. The job must not run until the latch is
 * released and the looper idled. When it runs it asserts the workspace has pages, and afterwards
 * the static queue of pending runnables is empty.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** Work that waits for the home screen's first bind. */
@RunWith(RobolectricTestRunner.class)
public class BindCompleteTest {

    @Test
    public void jobAskedForWhileBindingRunsOnceBindingCompletes() {
        Context context = RuntimeEnvironment.getApplication();
        InstalledApps.installPhoneApps(context);
        // A returning user: the first run's terms are behind them.
        com.p.launcher.setting.LauncherPrefs.putBoolean(context, "pref_first_run_welcome", false);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(context.getPackageName());
        // The component comes from the resolved HOME activity, so the Launcher is built from the
        // same intent a HOME launch would carry.
        home.setComponent(context.getPackageManager().resolveActivity(home, 0).getComponentInfo().getComponentName());
        // The worker is held, so the Launcher is up while its loader has not bound yet.
        CountDownLatch held = new CountDownLatch(1);
        // Queued before the Launcher exists, this task blocks the worker, so the loader's work
        // waits behind it until countDown.
        LauncherModel.runOnWorkerThread(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        AtomicInteger runs = new AtomicInteger();
        launcher.mModel.runAfterBindCompletes(() -> {
            assertTrue(launcher.mWorkspace.getChildCount() > 0);
            runs.incrementAndGet();
        });
        // Nothing has run yet, because binding is still pending behind the held worker.
        assertEquals(0, runs.get());

        held.countDown();
        LauncherTest.idle();
        assertEquals(1, runs.get());
        assertTrue(LauncherModel.mBindCompleteRunnables.isEmpty());
    }
}

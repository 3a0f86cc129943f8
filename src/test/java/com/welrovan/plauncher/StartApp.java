package com.welrovan.plauncher;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.p.launcher.InstalledApps;
import com.p.launcher.LauncherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does, with Robolectric as the host: resolves the activity that the manifest
 * gives for an intent, starts it, lets it lay out and draw, and writes a PNG of its window.
 * Not part of the test run; the README's start command runs it:
 * {@code mvn -q test -Dtest=StartApp [-Dstart.component=CLASS | -Dstart.action=ACTION [-Dstart.category=CATEGORY]]}.
 * Without them it starts the home activity (MAIN with HOME, else LAUNCHER). It runs with the stand-in
 * server (server.LocalServer) and the host stand-ins that the tests use (robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app's servers, as the stand-in on this machine.
        server.LocalServer.start();
        // The apps a device would have installed, for the home screen to show.
        InstalledApps.installPhoneApps(context);
        // An empty value means no component was given.
        String component = System.getProperty("start.component", "");
        if (!component.isEmpty()) {
            // The name is a class within this app's package; it throws if the manifest does not
            // declare it.
            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(
                    new ComponentName(context.getPackageName(), component), 0);
            finish(startActivity(activityInfo), activityInfo);
            return;
        }
        // start.category defaults to HOME even when start.action is given. An empty start.category
        // adds no category.
        ResolveInfo info = resolve(context, System.getProperty("start.action", Intent.ACTION_MAIN),
                System.getProperty("start.category", Intent.CATEGORY_HOME));
        // The fallback ignores start.action and uses MAIN with LAUNCHER.
        if (info == null) {
            info = resolve(context, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        }
        if (info == null) {
            throw new IllegalStateException("The manifest names no activity for that intent");
        }
        finish(startActivity(info.activityInfo), info.activityInfo);
    }

    private static void finish(Activity activity, ActivityInfo info) throws Exception {
        // The file is named by the activity's simple name, so a later start of the same activity
        // overwrites it.
        File out = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        writeScreen(activity, out);
        System.out.println("Started " + info.name + "; its window is in " + out);
    }

    static ResolveInfo resolve(Context context, String action, String category) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (category != null && !category.isEmpty()) {
            intent.addCategory(category);
        }
        return context.getPackageManager().resolveActivity(intent, 0);
    }

    @SuppressWarnings("unchecked")
    static Activity startActivity(ActivityInfo info) throws Exception {
        Intent intent = new Intent().setClassName(info.packageName, info.name);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Services started during set-up are only recorded until this point.
        startServices(activity.getApplication());
        // Work that the screen hands to its worker thread, and what that posts back; what it fetches
        // from the server arrives on other threads, so it gets a few seconds.
        for (int i = 0; i < 60; i++) {
            // This gives 60 rounds of about 50 ms idle plus 50 ms sleep, so roughly 3 to 6
            // seconds.
            Shadows.shadowOf(LauncherModel.getWorkerLooper()).idle();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return activity;
    }

    /** Runs the services that the screen started, as the system would (Robolectric only records them). */
    @SuppressWarnings("unchecked")
    private static void startServices(Application app) throws ClassNotFoundException {
        // The loop drains until the queue is empty, so services started by these services also
        // run. Intents that resolve to no service are dropped.
        for (Intent started; (started = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo info = app.getPackageManager().resolveService(started, 0);
            if (info != null) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
                // The command has flags 0 and start id 1.
                Robolectric.buildService(type, started).create().startCommand(0, 1);
            }
        }
    }

    static void writeScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a window that was never laid out still gives a 1 by
        // 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Stands for the wallpaper that shows through the home screen's window.
        canvas.drawColor(0xFF37474F);
        root.draw(canvas);
        // Creates target/screens on the first run.
        file.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}

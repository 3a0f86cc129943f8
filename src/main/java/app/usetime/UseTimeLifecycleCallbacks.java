/*
 * Logs how long each activity stays in the foreground, using state kept on the application. A
 * resume logs event 1 with time 0 and records the class, time and event type. A pause logs event 2
 * with the time elapsed since the matching resume, then records its own state. All other lifecycle
 * callbacks do nothing.
 */
package app.usetime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.example.application.usetime.UseTimeApplication;

import wallpaper.AppUtils;

public final class UseTimeLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final UseTimeApplication application;

    public UseTimeLifecycleCallbacks(UseTimeApplication application) {
        this.application = application;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        String className = activity.getComponentName().getClassName();
        UseTimeApplication app = this.application;
        // Elapsed time is measured only when the last event was a resume (type 1) of the same
        // class with a positive timestamp, and is 0 otherwise. A resume at 1000 ms and a pause of
        // the same class at 4500 ms give 3500.
        long time = (app.lastEventTime > 0L && app.lastClassName != null && app.lastEventType > 0 && app.lastEventType == 1 && app.lastClassName.equals(className)) ? (currentTimeMillis - app.lastEventTime) : 0L;

        // Both log calls receive the same event type, class, timestamp and duration.
        AppUtils.buildLogLine(2, className, currentTimeMillis, time);
        AppUtils.logUsageTime(2, className, currentTimeMillis, time);

        // Recording type 2 here means a second pause without a resume in between logs 0.
        app.lastEventTime = currentTimeMillis;
        app.lastClassName = className;
        app.lastEventType = 2;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        String className = activity.getComponentName().getClassName();

        AppUtils.buildLogLine(1, className, currentTimeMillis, 0L);
        AppUtils.logUsageTime(1, className, currentTimeMillis, 0L);

        // Every resume overwrites the state, so only the most recently resumed activity can
        // receive a duration on pause.
        this.application.lastEventTime = (long) currentTimeMillis;
        this.application.lastClassName = className;
        this.application.lastEventType = 1;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityStarted(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {}
}

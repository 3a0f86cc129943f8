package com.welrovan.select.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.midelor.compat.ComponentKey;
import com.p.launcher.InstalledApps;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;

/** The two app pickers, started as their callers start them, return the apps chosen within the limits. */
@RunWith(RobolectricTestRunner.class)
public class AppPickersTest {

    /** The phone's apps, also as LauncherApps lists them (Robolectric's LauncherApps starts empty). */
    private static void installApps() {
        Context context = RuntimeEnvironment.getApplication();
        InstalledApps.installPhoneApps(context);
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        UserHandle user = Process.myUserHandle();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            Object internal = ReflectionHelpers.callConstructor(LauncherActivityInfoInternal.class,
                    ClassParameter.from(ActivityInfo.class, info.activityInfo),
                    ClassParameter.from(IncrementalStatesInfo.class, null),
                    ClassParameter.from(UserHandle.class, user));
            shadowOf(launcherApps).addActivity(user, ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                    ClassParameter.from(Context.class, context),
                    ClassParameter.from(LauncherActivityInfoInternal.class, internal)));
        }
    }

    @Test
    public void selectAppsReturnsTheChosenAppsOnlyWithinMinAndMax() throws Exception {
        installApps();
        Activity caller = Robolectric.setupActivity(Activity.class);
        SelectAppsActivity activity = Robolectric.buildActivity(SelectAppsActivity.class,
                SelectAppsActivity.createIntent(caller, new ArrayList<>(), "Apps", 2, 2)).setup().get();
        // The apps load on a background task.
        for (int i = 0; i < 50 && activity.pageContainer.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup page = (ViewGroup) activity.pageContainer.getChildAt(0);
        View done = activity.findViewById(R.id.select_apps_done);

        page.getChildAt(0).performClick();
        done.performClick();
        assertFalse(activity.isFinishing());
        page.getChildAt(1).performClick();
        page.getChildAt(2).performClick();
        assertEquals("Over max limit", ShadowToast.getTextOfLatestToast());
        done.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ComponentName> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra_selected");
        assertEquals(2, picked.size());
    }

}

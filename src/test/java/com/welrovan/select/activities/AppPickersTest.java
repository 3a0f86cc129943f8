/*
 * Checks the two app pickers against the phone's apps that InstalledApps installs. installApps
 * also registers each launcher activity with Robolectric's LauncherApps by reflection. The first
 * test starts SelectAppsActivity with limits of two and two, and taps apps and done. It expects
 * done to be refused with one pick, a toast at the third pick and two apps returned. The second
 * builds the sidebar's empty favorites card and taps its add button. It starts the chooser from
 * the intent that the tap sent, ticks rows 0 and 2 and expects those two components back in that
 * order.
 */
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
import android.view.LayoutInflater;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;

import app.sidebar2.SidebarToolsHolder;
import appinfo.AppInfoItem;

/** The two app pickers, started as their callers start them, return the apps chosen within the limits. */
@RunWith(RobolectricTestRunner.class)
public class AppPickersTest {

    /** The phone's apps, also as LauncherApps lists them (Robolectric's LauncherApps starts empty). */
    private static void installApps() {
        Context context = RuntimeEnvironment.getApplication();
        InstalledApps.installPhoneApps(context);
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        UserHandle user = Process.myUserHandle();
        // Only MAIN activities in the LAUNCHER category are copied, the ones a launcher lists.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            // The internal record carries the resolved ActivityInfo and the user, with a null
            // IncrementalStatesInfo; LauncherActivityInfo then wraps it together with the context.
            Object internal = ReflectionHelpers.callConstructor(LauncherActivityInfoInternal.class,
                    ClassParameter.from(ActivityInfo.class, info.activityInfo),
                    ClassParameter.from(IncrementalStatesInfo.class, null),
                    ClassParameter.from(UserHandle.class, user));
            // Each entry is added under the current process's user.
            shadowOf(launcherApps).addActivity(user, ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                    ClassParameter.from(Context.class, context),
                    ClassParameter.from(LauncherActivityInfoInternal.class, internal)));
        }
    }

    @Test
    public void selectAppsReturnsTheChosenAppsOnlyWithinMinAndMax() throws Exception {
        installApps();
        // A plain activity serves only as the caller that createIntent needs, as a calling screen
        // would pass itself.
        Activity caller = Robolectric.setupActivity(Activity.class);
        SelectAppsActivity activity = Robolectric.buildActivity(SelectAppsActivity.class,
                SelectAppsActivity.createIntent(caller, new ArrayList<>(), "Apps", 2, 2)).setup().get();
        // The apps load on a background task.
        for (int i = 0; i < 50 && activity.pageContainer.getChildCount() == 0; i++) {
            // Polls up to 50 times at 100 ms, about five seconds, idling the main looper each time
            // so the task's posted result is applied; the loop stops once the first page has been
            // added.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The children of this first page are the app cells that the clicks below tick.
        ViewGroup page = (ViewGroup) activity.pageContainer.getChildAt(0);
        View done = activity.findViewById(R.id.select_apps_done);

        page.getChildAt(0).performClick();
        // With one app ticked, done is below the minimum of two, so the activity has to stay open.
        done.performClick();
        assertFalse(activity.isFinishing());
        page.getChildAt(1).performClick();
        // This third tick would exceed the maximum of two, so it is refused with the toast, and
        // the result below still holds two apps.
        page.getChildAt(2).performClick();
        assertEquals("Over max limit", ShadowToast.getTextOfLatestToast());
        // Done now has two apps, so the picker finishes with RESULT_OK and the ComponentNames
        // under extra_selected.
        done.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ComponentName> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra_selected");
        assertEquals(2, picked.size());
    }

    @Test
    public void theFavoritesAddButtonOpensTheChooserThatReturnsTheTickedApps() {
        installApps();
        Activity host = Robolectric.setupActivity(Activity.class);
        // The sidebar's favorites card as SidebarContainerView builds it, with no favorites yet.
        LayoutInflater inflater = LayoutInflater.from(host);
        ViewGroup card = (ViewGroup) inflater.inflate(R.layout.sidebar_item_base_layout, null, false);
        SidebarToolsHolder favorites = new SidebarToolsHolder(host, inflater.inflate(R.layout.tool_list, card, true));
        favorites.updateItems(new ArrayList<>());
        // Measures 500 px wide with unbounded height and lays out, so the RecyclerView creates its
        // children; without a layout pass getChildAt returns null.
        card.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, 500, card.getMeasuredHeight());
        RecyclerView grid = card.findViewById(R.id.sidebar_tool_collection);
        // Clicks the grid child at items.size() - 1, the last entry, which with no favorites is
        // the add button.
        grid.getChildAt(favorites.items.size() - 1).findViewById(R.id.iv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The tap has to start the chooser for a result with request code 3003; its intent then
        // starts the chooser as the card would.
        assertEquals(3003, started.requestCode);

        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, started.intent).setup().get();
        // Idles the main looper so the list binds its rows before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // Each row is a bound lib_applist_item_layout; a tap ticks its app.
        RecyclerView list = chooser.findViewById(R.id.chose_apps_list);
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        chooser.findViewById(R.id.chose_apps_done).performClick();

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        ArrayList<ComponentKey> picked = shadowOf(chooser).getResultIntent().getParcelableArrayListExtra("intent_key_apps");
        assertEquals(2, picked.size());
        // The keys come back under intent_key_apps in tap order, row 0 then row 2, compared with
        // the same positions of the chooser's appList.
        assertEquals(((AppInfoItem) chooser.appList.get(0)).componentName, picked.get(0).componentName);
        assertEquals(((AppInfoItem) chooser.appList.get(2)).componentName, picked.get(1).componentName);
    }

}

/*
 * Starts the sidebar settings screen from its manifest entry and checks its card list and main
 * switch. The first test turns off showBatteryManage in sidebar_pref before starting the screen.
 * It expects five cards, with favorites first and checked and the battery card at position 2
 * unchecked. The second flips sidebar_switch and expects the new value both in
 * pref_desktop_enable_side_bar and in the adapter's enabled field.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sidebar settings screen, started from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class SiderBarConfigActivityTest {

    private SiderBarConfigActivity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(context, SiderBarConfigActivity.class);
        ActivityInfo info = context.getPackageManager().getActivityInfo(component, 0);
        Intent intent = new Intent().setClassName(info.packageName, info.name);
        return Robolectric.buildActivity(SiderBarConfigActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheSidebarCardsWithTheirSwitches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is in place before the screen reads it.
        context.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("showBatteryManage", false).commit();

        SiderBarConfigActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.siderbar_recyclerview);
        // Measuring with zero specs and laying out at 1000 by 2000 makes the RecyclerView create
        // its rows, which getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals(5, list.getAdapter().getItemCount());
        CompoundButton favorites = (CompoundButton) list.getChildAt(0).findViewById(R.id.item_sign);
        // Position 2 holds the battery card, so this check depends on the card order.
        CompoundButton battery = (CompoundButton) list.getChildAt(2).findViewById(R.id.item_sign);
        assertEquals(context.getString(R.string.favorites_app_text), favorites.getText().toString());
        assertTrue(favorites.isChecked());
        assertFalse(battery.isChecked());
    }

    @Test
    public void theMainSwitchIsSavedAndPassedToTheCards() throws Exception {
        SiderBarConfigActivity activity = start();
        SwitchCompat main = activity.findViewById(R.id.sidebar_switch);
        boolean turned = !main.isChecked();
        main.setChecked(turned);

        // The default passed to getBoolean is the opposite of the expected value, so a missing key
        // fails instead of passing by chance.
        assertEquals(turned, PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("pref_desktop_enable_side_bar", !turned));
        assertEquals(turned, activity.adapter.enabled);
    }
}

/*
 * Robolectric tests for the sidebar, which is opened by a rightward swipe over the first page.
 * Prefs in "sidebar_pref" or the default prefs are committed before HomeScreen starts the
 * Launcher, so the new Launcher starts with those values. cards lists the sidebar list's current
 * children in order, so a comparison checks both which cards show and their order. The tests cover
 * opening, closing by back and by the home key, the off setting, a card switched off in
 * SiderBarConfigActivity, and adding a favourite through the app picker's result.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.midelor.compat.ComponentKey;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.SiderBarConfigActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.sidebar2.FavoriteItem;

/** The sidebar: the side screen left of the first page of the Launcher started from its HOME intent. */
@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        InstalledApps.installPhoneApps(context);
    }

    /** A finger moved to the right over the first page; the cards are built a moment after the menu opens. */
    private static void swipeRight(HomeScreen home) {
        // The swipe starts at the centre of cell (0,3) and moves in four steps of a sixth of the
        // workspace width each. With a 1080 px width that is 180 px a step, and the finger lifts
        // 720 px to the right.
        int[] from = home.cell(home.page(0), 0, 3);
        home.touch(MotionEvent.ACTION_DOWN, from);
        for (int i = 1; i <= 4; i++) {
            home.touch(MotionEvent.ACTION_MOVE, new int[]{from[0] + home.launcher.mWorkspace.getWidth() * i / 6, from[1]});
        }
        home.touch(MotionEvent.ACTION_UP, new int[]{from[0] + home.launcher.mWorkspace.getWidth() * 4 / 6, from[1]});
        HomeScreen.wait(500);
    }

    /**
     * It holds only the children the list has attached.
     */
    private static List<View> cards(SidebarContainerView sidebar) {
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < sidebar.sidebarList.getChildCount(); i++) {
            cards.add(sidebar.sidebarList.getChildAt(i));
        }
        return cards;
    }

    @Test
    public void aSwipeRightOnTheFirstPageOpensTheSidebarWithTheCardsItsSettingsShow() {
        // commit() writes the values synchronously, so the Launcher started next sees battery and
        // news switched off.
        context.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("showBatteryManage", false).putBoolean("load_news", false).commit();
        HomeScreen home = new HomeScreen(context);

        swipeRight(home);

        assertTrue(home.launcher.mSlidingMenu.isMenuShowing());
        SidebarContainerView sidebar = home.launcher.mSidebarFragment.sidebarView;
        // The sidebar's root view is hosted in the Launcher's sidebar_frame.
        assertSame(home.launcher.findViewById(R.id.sidebar_frame), sidebar.root.getParent());
        // The toolbox sidebar (mode 1): tools, favourites, storage and memory; battery and news are off.
        assertEquals(Arrays.asList(sidebar.toolboxItem.itemView, sidebar.favoritesItem.itemView,
                sidebar.storageItem.itemView, sidebar.memoryItem.itemView), cards(sidebar));
        // Cards switched off are never created, so their fields stay null.
        assertNull(sidebar.batteryItem);
        assertNull(sidebar.newsItem);
        assertEquals(View.GONE, sidebar.loadingView.getVisibility());
        // The toolbox card shows five tools.
        assertEquals(5, sidebar.toolboxItem.toolList.getAdapter().getItemCount());
    }

    @Test
    public void backOrTheHomeKeyClosesTheSidebar() {
        HomeScreen home = new HomeScreen(context);
        swipeRight(home);
        SidebarContainerView sidebar = home.launcher.mSidebarFragment.sidebarView;

        // A back press is tried first, and the home-key broadcast is tried after the sidebar is
        // reopened.
        home.launcher.onBackPressed();
        HomeScreen.wait(300);
        assertFalse(home.launcher.mSlidingMenu.isMenuShowing());
        // Closing cancels the memory card's scan (SampleListFragment.onSlidMenuClosed).
        assertNull(sidebar.memoryItem.cleanupView.memoryHelper);

        swipeRight(home);
        assertTrue(home.launcher.mSlidingMenu.isMenuShowing());
        // This is the broadcast that the system sends on a home key press, with reason "homekey".
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        HomeScreen.wait(300);
        assertFalse(home.launcher.mSlidingMenu.isMenuShowing());
        // Closing through the home key leaves the workspace on its first page.
        assertEquals(0, home.launcher.mWorkspace.getCurrentPage());
    }

    @Test
    public void theSidebarStaysClosedWhileItsSettingIsOff() {
        // The sidebar is switched off before the Launcher starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_desktop_enable_side_bar", false).commit();
        HomeScreen home = new HomeScreen(context);

        swipeRight(home);

        assertFalse(home.launcher.mSlidingMenu.isMenuShowing());
        // With the setting off, the swipe neither opens the menu nor builds any card.
        assertEquals(0, home.launcher.mSidebarFragment.sidebarView.sidebarList.getChildCount());
    }

    @Test
    public void aCardSwitchedOffInTheSidebarSettingsLeavesTheSidebar() throws Exception {
        HomeScreen home = new HomeScreen(context);
        swipeRight(home);
        SidebarContainerView sidebar = home.launcher.mSidebarFragment.sidebarView;
        assertTrue(cards(sidebar).contains(sidebar.memoryItem.itemView));

        ComponentName component = new ComponentName(context, SiderBarConfigActivity.class);
        // The activity's declared package and class are looked up, so that the built intent names
        // it the way the manifest does.
        ActivityInfo info = context.getPackageManager().getActivityInfo(component, 0);
        SiderBarConfigActivity config = Robolectric.buildActivity(SiderBarConfigActivity.class,
                new Intent().setClassName(info.packageName, info.name)).setup().get();
        RecyclerView list = config.findViewById(R.id.siderbar_recyclerview);
        // The list is measured unspecified and laid out at 1000x2000 so that the RecyclerView
        // creates its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 1 is the memory switch, which the next line confirms by its text.
        CompoundButton memory = list.getChildAt(1).findViewById(R.id.item_sign);
        assertEquals(context.getString(R.string.memory_card_text), memory.getText().toString());
        memory.performClick();
        // Leaving the settings screen is what updates the open sidebar, and the wait lets that
        // update run.
        config.onBackPressed();
        HomeScreen.wait(100);

        assertFalse(cards(sidebar).contains(sidebar.memoryItem.itemView));
        // Only the card switched off leaves, and the storage card stays.
        assertTrue(cards(sidebar).contains(sidebar.storageItem.itemView));
    }

    @Test
    public void theFavoritesAddButtonPicksAnAppThatTheCardThenShows() {
        HomeScreen home = new HomeScreen(context);
        swipeRight(home);
        SidebarContainerView sidebar = home.launcher.mSidebarFragment.sidebarView;
        RecyclerView grid = sidebar.favoritesItem.itemView.findViewById(R.id.sidebar_tool_collection);
        // The grid is measured at an exact 1000 px width with its height unspecified, and laid out
        // at its measured height so that its cells exist.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1000, grid.getMeasuredHeight());
        // No favourites yet: one row of placeholders ending in the add button.
        assertEquals(5, grid.getAdapter().getItemCount());
        // Of the five entries, the last is the add button and the first four are placeholders.
        assertTrue(((FavoriteItem) sidebar.favoritesItem.items.get(4)).isAddButton);

        ((ImageView) grid.getChildAt(4).findViewById(R.id.iv)).performClick();

        ShadowActivity.IntentForResult picker = shadowOf(home.launcher).getNextStartedActivityForResult();
        // The picker is started for a result with request code 3003.
        assertEquals(3003, picker.requestCode);
        assertEquals(ChoseAppsActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker answers as its Done button does.
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.MainActivity");
        ArrayList<ComponentKey> chosen = new ArrayList<>();
        chosen.add(new ComponentKey(notes, android.os.Process.myUserHandle()));
        shadowOf(home.launcher).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("intent_key_apps", chosen));
        HomeScreen.wait(100);

        // The chosen app takes the first slot.
        FavoriteItem first = (FavoriteItem) sidebar.favoritesItem.items.get(0);
        assertEquals(notes, first.component);
        // The grid is laid out again so that the cell rebinds and shows the app's icon.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1000, grid.getMeasuredHeight());
        assertTrue(((ImageView) grid.getChildAt(0).findViewById(R.id.iv)).getDrawable() instanceof FastBitmapDrawable);
        assertEquals(notes, first.intent.getComponent());
        // The favourites are saved as the flattened component name followed by ";;".
        assertEquals(notes.flattenToString() + ";;", context.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE)
                .getString("sidebar_favorites", ""));
    }
}

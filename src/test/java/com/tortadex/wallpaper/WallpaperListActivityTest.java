/*
 * Drives the wallpaper list and the editor together through Robolectric. The first test saves a
 * wallpaper from the editor, finds it as the list's first row, sets it live and reopens it for
 * editing. The second test checks that "new" opens the editor on a fresh wallpaper that holds only
 * a background, and that the toolbar's back button finishes the list. Each started activity is
 * built from the intent the previous one recorded, because Robolectric records starts but does not
 * launch them.
 */
package com.tortadex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.edit.EditActivity;
import com.tortadex.rgbLight.RGBLightItem;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.LiveWallpapers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.p.launcher.widget.custom.Widgets;

import java.util.ArrayList;

import app.util.WallpaperUtils;
import wallpaper.AppUtils;

/** The live-effect wallpaper list, opened by its manifest entry, and the editor it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperListActivityTest {

    private static WallpaperListActivity openList() {
        // setup() runs the activity through create, start and resume.
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class,
                new Intent(LiveWallpapers.app(), WallpaperListActivity.class)).setup().get();
        // The recycler is given a real size so that its rows are bound; without layout, the row
        // lookup finds no holder.
        Widgets.layOut(list.binding.wallpaperRecycler, 1080, 1600);
        return list;
    }

    private static View row(WallpaperListActivity list, int position) {
        // Throws a NullPointerException if the row at that position has not been laid out.
        return list.binding.wallpaperRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup lets work posted during start-up finish before the test reads the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A light over the background: what the effect list saves of an edge light. */
    private static RGBLightItem light() {
        return new RGBLightItem(0, -1, "marquee", new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.RED}, 2500, 0, 10);
    }

    /**
     * Returns the first light among the editor's items, or null if there is none.
     */
    private static RGBLightItem lightOf(EditActivity editor) {
        for (Object item : editor.effectItems) {
            if (item instanceof RGBLightItem) return (RGBLightItem) item;
        }
        return null;
    }

    @Test
    public void aWallpaperTheEditorSavedIsListedSetAsTheLiveWallpaperAndEditedAgain() throws Exception {
        EditActivity editor = start(EditActivity.class, new Intent(LiveWallpapers.app(), EditActivity.class));
        // Copies the editor's starting items, so any background the editor opened with is kept and
        // the light is added on top.
        ArrayList<JalraRoItem> items = new ArrayList<>(editor.effectItems);
        items.add(light());
        editor.refreshItems(items);
        String name = editor.wallpaperName;
        editor.findViewById(R.id.edit_save).performClick();
        // Saving finishes off the main thread; the hidden progress view marks completion.
        Widgets.waitFor(() -> editor.progressView.getVisibility() == View.GONE);
        // Another wallpaper has been made the live one since.
        AppUtils.setLiveWallpaperName(LiveWallpapers.app(), "Glow");

        WallpaperListActivity list = openList();
        // The wallpaper just saved is expected as the first row.
        assertEquals(name, ((TextView) row(list, 0).findViewById(R.id.live_effect_item_name)).getText().toString());

        // Set must store this wallpaper's name as live and offer the system chooser preselected on
        // the GL service.
        row(list, 0).findViewById(R.id.live_effect_item_set).performClick();
        assertEquals(name, AppUtils.getLiveWallpaperName(list));
        Intent offered = shadowOf(list).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, offered.getAction());
        assertEquals(new ComponentName(list, GlLiveWallpaperServices.class),
                offered.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // The live name is moved away again, so the editor can only learn the name from the row's
        // intent and not from the live setting.
        AppUtils.setLiveWallpaperName(LiveWallpapers.app(), "Glow");
        row(list, 0).findViewById(R.id.live_effect_item_edit).performClick();
        // Replays the recorded edit intent to build the editor that the list asked for.
        EditActivity again = start(EditActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals(name, again.wallpaperName);
        assertEquals(Color.GREEN, lightOf(again).colors[1]);
    }

    @Test
    public void newOpensTheEditorOnANewWallpaperAndTheToolbarsBackLeaves() throws Exception {
        // The live wallpaper is one of the editor's, which the editor opened alone would show.
        ArrayList<JalraRoItem> items = new ArrayList<>();
        items.add(light());
        WallpaperUtils.saveEffectsConfig(LiveWallpapers.app(), WallpaperUtils.INSTANCE.getWallpaperDir(LiveWallpapers.app(), "Glow"), items);
        AppUtils.setLiveWallpaperName(LiveWallpapers.app(), "Glow");
        AppUtils.setLiveWallpaperType(LiveWallpapers.app(), 0);
        WallpaperListActivity list = openList();

        list.findViewById(R.id.live_effect_list_new).performClick();
        EditActivity fresh = start(EditActivity.class, shadowOf(list).getNextStartedActivity());
        // A fresh name shows that the editor did not load the live Glow wallpaper.
        assertNotEquals("Glow", fresh.wallpaperName);
        assertEquals(1, fresh.effectItems.size());
        // A new wallpaper starts with only its background item, without the saved light.
        assertTrue(fresh.effectItems.get(0) instanceof BackgroundItem);

        Toolbar toolbar = list.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, which reaches its navigation button
        // without needing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(list.isFinishing());
    }
}

/*
 * Uses native graphics so drawables really draw into bitmaps. The first test starts the Launcher
 * with no dock background and stops it, then sets the dock page's switch, shape and alpha. It
 * resumes the Launcher so it picks the settings up, then draws the resulting DockShapeDrawable
 * into a 400×100 bitmap and samples it. The second test types a hex colour into the page's picker
 * and reads the saved colour back through WallpaperUtils.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.p.launcher.setting.dock.DockBgSettingActivity;
import com.p.launcher.setting.dock.DockShapeDrawable;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.wallpaper.WallpaperUtils;

/** What the dock page saves (its colour from the colour picker) is what the home screen's dock shows when the user comes back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DockBackgroundTest {

    @Test
    public void theDockTakesTheBackgroundTheDockPageSaved() {
        Context context = RuntimeEnvironment.getApplication();
        InstalledApps.installPhoneApps(context);
        ActivityController<Launcher> home = LauncherTest.start(context);
        Hotseat dock = home.get().mHotseat;
        // Off at first: the wallpaper shows through the dock.
        assertNull(dock.getBackground());

        // The Launcher is paused and stopped before the page opens, as when the user leaves home,
        // so restart and resume show what the page saved.
        home.pause().stop();
        ActivityController<DockBgSettingActivity> page = Robolectric.buildActivity(DockBgSettingActivity.class).setup();
        ((CompoundButton) page.get().findViewById(R.id.dock_bg_enable)).setChecked(true);
        ((RadioGroup) page.get().findViewById(R.id.dock_shape_group)).check(R.id.shape_round);
        ((SeekBar) page.get().findViewById(R.id.dock_alpha_seekBar)).setProgress(0);
        // The page is stopped before the Launcher comes back, as when the user leaves the
        // settings.
        page.pause().stop();
        home.restart().resume();

        // The dock is the same Hotseat instance fetched before the stop, so its background was
        // replaced on the existing view.
        Drawable background = dock.getBackground();
        assertTrue(background instanceof DockShapeDrawable);
        // No transparency: the dock colour at its own opacity, in the round shape (clear corners).
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        background.setBounds(0, 0, 400, 100);
        background.draw(new Canvas(bitmap));
        // The centre pixel carries the colour resource's own alpha, because a seek bar at 0 adds
        // no transparency.
        assertEquals(Color.alpha(context.getColor(R.color.hotseat_bg)), Color.alpha(bitmap.getPixel(200, 50)));
        // Pixel (1, 1) lies in a rounded corner, outside the shape, so nothing is drawn there.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
    }

    @Test
    public void aColourPickedOnTheDockPageIsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<DockBgSettingActivity> page = Robolectric.buildActivity(DockBgSettingActivity.class).setup();
        ((CompoundButton) page.get().findViewById(R.id.dock_bg_enable)).setChecked(true);

        page.get().findViewById(R.id.dock_color_icon).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dock's picker has the alpha bar, so its hex is #AARRGGBB.
        ((EditText) picker.findViewById(R.id.hex_val)).setText("#8000FF00");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the confirm click finish before the saved value is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The stored int matches the typed #8000FF00 exactly, alpha 0x80 included.
        assertEquals(0x8000FF00, WallpaperUtils.getInt(context, R.color.hotseat_bg, "ui_dock_background_color"));
    }
}

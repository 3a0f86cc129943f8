package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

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

/** What the dock page saves is what the home screen's dock shows when the user comes back. */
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

        home.pause().stop();
        ActivityController<DockBgSettingActivity> page = Robolectric.buildActivity(DockBgSettingActivity.class).setup();
        ((CompoundButton) page.get().findViewById(R.id.dock_bg_enable)).setChecked(true);
        ((RadioGroup) page.get().findViewById(R.id.dock_shape_group)).check(R.id.shape_round);
        ((SeekBar) page.get().findViewById(R.id.dock_alpha_seekBar)).setProgress(0);
        page.pause().stop();
        home.restart().resume();

        Drawable background = dock.getBackground();
        assertTrue(background instanceof DockShapeDrawable);
        // No transparency: the dock colour at its own opacity, in the round shape (clear corners).
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        background.setBounds(0, 0, 400, 100);
        background.draw(new Canvas(bitmap));
        assertEquals(Color.alpha(context.getColor(R.color.hotseat_bg)), Color.alpha(bitmap.getPixel(200, 50)));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
    }
}

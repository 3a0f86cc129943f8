/*
 * Drives the wallpaper picker under native graphics. The overview's Wallpapers button sends an
 * intent, which the test resolves and uses to build WallpaperPickerActivity. The picker lists the
 * pictures in the store folder newest first. Tapping one opens a preview with info and apply, and
 * apply sets the home wallpaper and finishes. The bottom bar leads to a gallery pick and then
 * WallpaperCropActivity, which crops to the screen's shape. An unreadable picture gets a failure
 * toast and sets nothing.
 */
package com.android.wallpaperpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.p.launcher.Launcher;
import com.p.launcher.LauncherTestAccess;
import com.p.launcher.widget.custom.Widgets;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.LiveWallpapers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.wallpaper.WallpaperUtils;

/** The launcher's wallpaper picker, offered by the overview's Wallpapers button, and its crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPickerTest {
    private Context app;
    private File sea;
    private File hill;

    @Before
    public void setUp() throws Exception {
        app = LiveWallpapers.app();
        // The user's own wallpapers, as the store keeps them; the hill is the newer.
        KKStoreTabHostActivity.initStoragePaths(app);
        // Each picture is one solid colour, so a single pixel of the set wallpaper tells which one
        // was applied.
        sea = new File(LiveWallpapers.writePicture(new File(WallpaperUtils.basePath), "sea.jpg", Color.BLUE));
        hill = new File(LiveWallpapers.writePicture(new File(WallpaperUtils.basePath), "hill.png", Color.GREEN));
        // Moving sea back to 1000 ms after the epoch puts it behind hill, so child 0 is hill and
        // child 1 is sea.
        sea.setLastModified(1000);
    }

    /** Taps Wallpapers in the overview and starts the screen that answers the intent it sends. */
    private WallpaperPickerActivity openFromOverview() {
        LauncherTestAccess.installPhoneApps(app);
        Launcher launcher = LauncherTestAccess.startHome(app);
        launcher.showOverviewMode(false);
        launcher.findViewById(R.id.wallpaper_button).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // The button may wrap the real intent in one or more choosers, so this unwraps until the
        // inner intent is reached.
        while (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        // This resolves the implicit intent to the activity that answers it, then makes the intent
        // explicit so buildActivity starts that activity.
        ResolveInfo answer = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(answer.activityInfo.packageName, answer.activityInfo.name);
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class, intent).setup().get();
        // Runs what the picker posted to the main looper during setup, so its views are settled
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private Bitmap homeWallpaper() {
        // The shadow keeps the bitmap last set for the home screen; it is null when nothing has
        // been set.
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void aTappedWallpaperIsPreviewedWithItsInfoAndSetOnApply() throws Exception {
        WallpaperPickerActivity picker = openFromOverview();
        // There is one child per picture from setUp, and the system wallpaper entry shows while no
        // listed picture has been applied.
        assertEquals(2, picker.wallpapersView.getChildCount());
        assertEquals(View.VISIBLE, picker.systemWallpaperView.getVisibility());

        picker.wallpapersView.getChildAt(0).performClick();
        assertEquals(hill, picker.currentFile);
        assertTrue(picker.showingDetail);
        assertEquals(View.GONE, picker.wallpaperList.getVisibility());
        assertEquals(View.VISIBLE, picker.detailPanel.getVisibility());
        assertEquals(1, picker.previewContainer.getChildCount());
        assertEquals(View.VISIBLE, picker.applyButton.getVisibility());

        picker.infoButton.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("hill.png", ((TextView) info.findViewById(R.id.info_pic_title)).getText().toString());
        // The dialog shows the picture's pixel width; these pictures are 64 wide.
        assertEquals("64", ((TextView) info.findViewById(R.id.info_pic_width)).getText().toString());
        info.dismiss();

        picker.applyButton.performClick();
        // The wallpaper is set asynchronously and the picker finishes afterwards, so the test
        // waits before reading the bitmap.
        Widgets.waitFor(picker::isFinishing);
        LiveWallpapers.assertColor(Color.GREEN, homeWallpaper().getPixel(10, 10));
        assertEquals(app.getString(R.string.quick_set_wallpaper_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesThePreviewAndThePickerOpensOnTheWallpaperLastApplied() throws Exception {
        WallpaperPickerActivity picker = openFromOverview();
        picker.wallpapersView.getChildAt(1).performClick();
        // Back from the preview returns to the list rather than closing the picker.
        picker.onBackPressed();
        assertFalse(picker.showingDetail);
        assertEquals(View.VISIBLE, picker.wallpaperList.getVisibility());
        assertEquals(0, picker.previewContainer.getChildCount());
        assertFalse(picker.isFinishing());

        picker.wallpapersView.getChildAt(1).performClick();
        picker.applyButton.performClick();
        Widgets.waitFor(picker::isFinishing);

        WallpaperPickerActivity again = openFromOverview();
        assertEquals(1, again.selectedIndex);
        assertEquals(sea, again.currentFile);
        assertEquals(View.GONE, again.systemWallpaperView.getVisibility());
        assertFalse(again.showingDetail);
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedToTheScreenAndSet() throws Exception {
        WallpaperPickerActivity picker = openFromOverview();
        picker.bottomBar.performClick();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A tall picture, 64 by 96.
        Uri picked = Uri.fromFile(new File(LiveWallpapers.writePicture(app.getCacheDir(), "cat.png", Color.RED)));
        // Returning the gallery's result makes the picker start the crop screen with the picked
        // URI.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        WallpaperCropActivity cropper = Robolectric.buildActivity(WallpaperCropActivity.class, crop).setup().get();
        // The crop view's bitmap becomes non-null once the picture is decoded, and the progress
        // view is hidden by then.
        Widgets.waitFor(() -> cropper.cropView.bitmap != null);
        assertEquals(View.GONE, cropper.progressView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();

        cropper.findViewById(R.id.crop_set).performClick();
        Widgets.waitFor(cropper::isFinishing);
        Bitmap set = homeWallpaper();
        // The picture's full height (give or take the view's rounding), cut to the screen's shape.
        assertEquals(96, set.getHeight(), 3);
        float screen = (float) app.getResources().getDisplayMetrics().widthPixels / app.getResources().getDisplayMetrics().heightPixels;
        // The set bitmap's width over height must match the screen within 0.03. With a 96 px
        // height, the width is about 96 times the screen's ratio.
        assertEquals(screen, (float) set.getWidth() / set.getHeight(), 0.03f);
    }

    @Test
    public void aPictureThatCannotBeReadIsReportedAndNothingIsSet() throws Exception {
        Intent crop = new Intent(app, WallpaperCropActivity.class).setData(Uri.fromFile(new File(app.getCacheDir(), "gone.jpg")));
        WallpaperCropActivity cropper = Robolectric.buildActivity(WallpaperCropActivity.class, crop).setup().get();
        // The progress view also hides when loading fails, so this waits for the failure to be
        // handled.
        Widgets.waitFor(() -> cropper.progressView.getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.set_wallpaper_failed), ShadowToast.getTextOfLatestToast());

        cropper.findViewById(R.id.crop_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cropper.isFinishing());
        assertNull(homeWallpaper());
    }
}

/*
 * Drives the live-effect editor under Robolectric: opening it, adding photo, GIF, video, parallax
 * and light layers through its add sheet and the pickers it starts, tuning a layer in its config
 * sheet, swapping effects from the catalogue tabs, and saving. Helpers play the parts a device
 * would: answer returns a result to the last started screen, frame stands in for the GL thread,
 * tap turns layer coordinates into touches, and pick lays out a catalogue tab and taps a tile.
 * Checks read the editor's effectItems and its renderer's layers.
 */
package com.tortadex.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.os.Looper;
import android.provider.DocumentsContract;

import com.tortadex.BackgroundItem;
import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.tortadex.gif.GifItem;
import com.tortadex.parallax.ParallaxItem;
import com.tortadex.particle.ParticleItem;
import com.tortadex.photo.PhotoItem;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.rgbLight.RGBLightSettingActivity;
import com.tortadex.video.VideoFragmentItem;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.LiveWallpapers;
import com.welrovan.theme.store.livewallpaper.ShadowGLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jalraro.view.EffectHandleView;
import jalraro.view.EffectLayer;
import wallpaper.AppUtils;

/** The live-effect editor, opened by its manifest entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    /**
     * setup runs create, start and resume; idling the main looper then runs whatever the editor
     * posted while starting.
     */
    static EditActivity open() {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class,
                new Intent(LiveWallpapers.app(), EditActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** Opens the add sheet and taps one of its entries. */
    static void add(EditActivity editor, int entry) {
        editor.findViewById(R.id.edit_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add sheet is found under bottomCfg, the same tag the layer config sheet uses in
        // tune, so a test dismisses that sheet before it adds again.
        AddItemBottomSheet sheet = (AddItemBottomSheet) editor.getSupportFragmentManager().findFragmentByTag("bottomCfg");
        sheet.getView().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the screen the editor started last. */
    static Intent answer(EditActivity editor, Intent result) {
        // Consumes the pending start-for-result, so each answer belongs to the add just before it;
        // the started intent is returned so that tests can check what was asked.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        return started.intent;
    }

    static String picture(String name) throws Exception {
        // Writes a magenta picture with the given name under the cache dir and returns the path it
        // gets back.
        return LiveWallpapers.writePicture(LiveWallpapers.app().getCacheDir(), name, Color.MAGENTA);
    }

    static <T> T last(EditActivity editor, Class<T> type) {
        // Walks from the end, so the newest item of that type wins; null means the editor holds
        // none.
        for (int i = editor.effectItems.size() - 1; i >= 0; i--) {
            if (type.isInstance(editor.effectItems.get(i))) {
                return type.cast(editor.effectItems.get(i));
            }
        }
        return null;
    }

    @Test
    public void aNewWallpaperStartsOnTheHomeScreenPictureWithTheCatalogueBelow() {
        EditActivity editor = open();

        assertEquals(1, editor.effectItems.size());
        assertTrue(editor.effectItems.get(0) instanceof BackgroundItem);
        assertTrue(editor.wallpaperName.startsWith("diy_wallpaper_"));
        assertEquals(10, editor.effectContainerView.tabLayout.getTabCount());
        // One item and one layer: the renderer has a layer for the background alone.
        assertEquals(1, editor.renderer.layers.size());
    }

    @Test
    public void photoGifAndVideoLayersComeFromTheirPickers() throws Exception {
        EditActivity editor = open();

        add(editor, R.id.add_image);
        answer(editor, new Intent().setData(Uri.fromFile(new File(picture("cat.jpg")))));
        PhotoItem photo = last(editor, PhotoItem.class);
        assertTrue(new File(photo.fileName).isFile());
        // The picked photo takes the place of the home screen picture.
        assertEquals(null, last(editor, BackgroundItem.class));

        add(editor, R.id.add_gif_file);
        Uri gif = Uri.fromFile(new File(picture("dance.gif")));
        answer(editor, new Intent().setData(gif));
        assertEquals(gif, last(editor, GifItem.class).uri);

        add(editor, R.id.add_gif_folder);
        Intent frames = answer(editor, new Intent().putStringArrayListExtra("extra_selected",
                new ArrayList<>(Arrays.asList(picture("f1.png"), picture("f2.png")))));
        // The frames picker was asked to allow up to 100 pictures.
        assertEquals(100, frames.getIntExtra("max_select_count", 0));
        GifItem folder = last(editor, GifItem.class);
        assertEquals(2, folder.resourcePaths.length);
        // The frames are copied into the item's own folder, rootDir/fileName, with resourcePaths
        // naming them inside it.
        assertTrue(new File(folder.rootDir + "/" + folder.fileName, folder.resourcePaths[1]).isFile());

        add(editor, R.id.add_video);
        answer(editor, new Intent().putStringArrayListExtra("extra_selected", new ArrayList<>(Arrays.asList("/sdcard/clip.mp4"))));
        VideoFragmentItem video = last(editor, VideoFragmentItem.class);
        assertEquals("/sdcard/clip.mp4", video.videoPath);

        // Four layers: the photo, which replaced the background, the GIF file, the frames GIF and
        // the video.
        assertTrue(editor.itemsChanged);
        assertEquals(4, editor.renderer.layers.size());
    }

    @Test
    public void aParallaxFolderIsCopiedInAsOneLayer() throws Exception {
        // The folder the user picks: its pictures (one per depth), its config and a video.
        FolderProvider.root = new File(LiveWallpapers.app().getCacheDir(), "picked");
        // FolderProvider.root is set before the provider is set up, so that the picked tree
        // resolves to this folder.
        picture("picked/Forest/0.png");
        picture("picked/Forest/1.png");
        java.nio.file.Files.write(new File(FolderProvider.root, "Forest/cfg.txt").toPath(), "{\"layers\":2}".getBytes());
        // A file that is neither a picture nor the config; resourcePaths below counts only the two
        // pictures.
        new File(FolderProvider.root, "Forest/notes.doc").createNewFile();
        Robolectric.setupContentProvider(FolderProvider.class, FolderProvider.AUTHORITY);
        EditActivity editor = open();

        add(editor, R.id.add_parallax);
        // The answer is a tree document uri for Forest under the test provider; the returned
        // intent shows the editor asked with ACTION_OPEN_DOCUMENT_TREE.
        Intent picker = answer(editor, new Intent().setData(DocumentsContract.buildTreeDocumentUri(FolderProvider.AUTHORITY, "Forest")));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The folder is copied off the main thread, under the progress spinner.
        assertEquals(View.VISIBLE, editor.progressView.getVisibility());
        // Waits up to 200 rounds of 10 ms, idling the main looper each round so that the copy's
        // completion can hide the spinner.
        for (int i = 0; i < 200 && editor.progressView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ParallaxItem parallax = last(editor, ParallaxItem.class);
        assertEquals(2, parallax.resourcePaths.length);
        assertTrue(new File(parallax.resourcePaths[0]).isFile());
        // The text of cfg.txt becomes the item's configJson as it stands.
        assertEquals("{\"layers\":2}", parallax.configJson);
        assertEquals(null, last(editor, BackgroundItem.class));
        // The parallax layer is the first in the renderer, in place of the background.
        assertTrue(editor.renderer.layers.get(0).view instanceof effect.glow.GlowEffectView);
    }

    /** Plays the GL thread: the surface, then one frame (GL calls go nowhere under Robolectric). */
    static void frame(EditActivity editor) {
        // The renderer the editor gave its GLSurfaceView, taken from the shadow.
        GLSurfaceView.Renderer renderer = ((ShadowGLView) Shadow.extract(editor.surfaceView)).renderer;
        renderer.onSurfaceCreated(null, null);
        // A 1080 by 1920 surface, then one frame, before any touch is sent.
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
    }

    /** A tap on the GL surface at a point of the layers' space (x by the aspect ratio, y up). */
    static void tap(EditActivity editor, EffectHandleView layer, float x, float y) {
        // Layer x is divided by the aspect ratio into -1..1 and mapped across the view width, and
        // y is flipped: the centre (0, 0) on a 1080 by 1920 view lands at (540, 960), and y = 1
        // lands on the top row.
        float px = (x / layer.aspectRatio + 1f) * layer.viewWidth / 2f;
        float py = (1f - y) * layer.viewHeight / 2f;
        // A down and an up at the same point, 10 ms apart, make a tap with no drag.
        editor.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
        editor.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a photo layer, selects it with a tap and opens its sheet with its resize handle. */
    static EffectConfigSheet tune(EditActivity editor, String photo) throws Exception {
        add(editor, R.id.add_image);
        answer(editor, new Intent().setData(Uri.fromFile(new File(picture(photo)))));
        frame(editor);
        EffectHandleView layer = null;
        // Finds the handle layer whose selected item is the newest photo; if several match, the
        // last one is kept.
        for (EffectLayer each : editor.renderer.layers) {
            if (each.view instanceof EffectHandleView && ((EffectHandleView) each.view).selectedItem == last(editor, PhotoItem.class)) {
                layer = (EffectHandleView) each.view;
            }
        }
        // A tap on the item's centre selects it.
        tap(editor, layer, layer.selectedItem.centerX, layer.selectedItem.centerY);
        assertTrue(layer.selected);
        // corners holds x, y pairs; entries 4 and 5 are the third corner, where the tap lands on
        // the resize handle.
        tap(editor, layer, layer.corners[4], layer.corners[5]);
        return (EffectConfigSheet) editor.getSupportFragmentManager().findFragmentByTag("bottomCfg");
    }

    /**
     * setProgress reports a change with fromUser false, so these checks pass only if the sheet's
     * listeners act on programmatic changes as well.
     */
    static void slide(EffectConfigSheet sheet, int bar, int progress) {
        ((SeekBar) sheet.rootView.findViewById(bar)).setProgress(progress);
    }

    static String label(EffectConfigSheet sheet, int text) {
        return ((TextView) sheet.rootView.findViewById(text)).getText().toString();
    }

    @Test
    public void theResizeHandleOpensTheLayersSheetWhoseBarsWriteWhatTheyShow() throws Exception {
        EditActivity editor = open();
        EffectConfigSheet sheet = tune(editor, "cat.png");
        BaseConfigItem photo = last(editor, PhotoItem.class);
        assertSame(photo, sheet.selectedItem);

        slide(sheet, R.id.alpha_seekbar, 35);
        // Alpha is progress / 100, so 35 gives 0.35, while the label shows the raw progress.
        assertEquals(0.35f, photo.alpha, 0.001f);
        assertEquals("35", label(sheet, R.id.alpha_tv));
        slide(sheet, R.id.rotate_seekbar, 90);
        // Rotation is the progress, taken as degrees.
        assertEquals(90f, photo.rotation, 0f);
        assertEquals("90", label(sheet, R.id.rotate_tv));
        ((CompoundButton) sheet.rootView.findViewById(R.id.user_parallax)).setChecked(true);
        assertTrue(photo.useParallax);
        // The tilt bars run from -1 to 1 in tenths.
        slide(sheet, R.id.x_seekbar, 15);
        slide(sheet, R.id.y_seekbar, 5);
        slide(sheet, R.id.z_seekbar, 20);
        // Tilt is (progress - 10) / 10: 15 gives 0.5, 5 gives -0.5 and 20 gives 1.0, and the
        // labels show one decimal.
        assertEquals(0.5f, photo.parallaxX, 0.001f);
        assertEquals(-0.5f, photo.parallaxY, 0.001f);
        assertEquals(1f, photo.parallaxZ, 0.001f);
        assertEquals("0.5", label(sheet, R.id.x_tv));
        assertEquals("-0.5", label(sheet, R.id.y_tv));
        assertEquals("1.0", label(sheet, R.id.z_tv));
    }

    @Test
    public void theSheetsLayerStripMovesALayerDownAndDeletesOne() throws Exception {
        EditActivity editor = open();
        add(editor, R.id.add_image);
        answer(editor, new Intent().setData(Uri.fromFile(new File(picture("sea.png")))));
        PhotoItem sea = last(editor, PhotoItem.class);
        EffectConfigSheet sheet = tune(editor, "boat.png");
        PhotoItem boat = last(editor, PhotoItem.class);
        // Sea was added first, so its layer lies below the boat's; the sea photo also replaced the
        // background.
        EffectLayer seaLayer = editor.renderer.layers.get(0);
        EffectLayer boatLayer = editor.renderer.layers.get(1);
        assertSame(sea, ((EffectHandleView) seaLayer.view).selectedItem);

        // The selected boat goes below the sea.
        sheet.rootView.findViewById(R.id.layer_down).performClick();
        // layer_down moves the selected boat's layer under the sea's.
        assertEquals(Arrays.asList(boatLayer, seaLayer), editor.renderer.layers);

        RecyclerView strip = sheet.rootView.findViewById(R.id.layer_rv);
        // Measured and laid out so that the strip creates view holders to click.
        strip.measure(1080, 200);
        strip.layout(0, 0, 1080, 200);
        // Deleting the strip's second row removes the sea, its layer and its item.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList(boatLayer), editor.renderer.layers);
        assertEquals(Arrays.asList(boat), editor.effectItems);
        // The sheet stays on the boat, the selection it already had.
        assertSame(boat, sheet.selectedItem);
    }

    /** Shows a catalogue tab and taps one of its tiles. */
    static void pick(EditActivity editor, int tab, int tile) {
        editor.effectContainerView.tabLayout.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Each tab has its own container view with its own recycler and adapter.
        RecyclerView tiles = editor.effectContainerView.containerViews.get(tab).recyclerView;
        tiles.measure(1080, 400);
        tiles.layout(0, 0, 1080, 400);
        // The click goes to the tile's fl_item view.
        tiles.findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.fl_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCatalogueTileSwapsItsKindOfEffectAndNoneTakesItAway() {
        EditActivity editor = open();
        // The first tab's adapter; the picks below add or swap one ParticleItem through it.
        EffectItemAdapter rain = editor.effectContainerView.containerViews.get(0).adapter;

        pick(editor, 0, 1);
        // Picking tile 2 after tile 1 swaps the particle effect: the list holds the background and
        // tile 2's item, which is the adapter's own object.
        pick(editor, 0, 2);
        ParticleItem shower = last(editor, ParticleItem.class);
        assertSame(rain.items.get(2), shower);
        assertEquals(2, editor.effectItems.size());
        assertEquals(shower.getName(), rain.selectedName);
        assertTrue(editor.itemsChanged);

        // Tile 0 takes the particle effect away, leaving the background's single layer.
        pick(editor, 0, 0);
        assertEquals(null, last(editor, ParticleItem.class));
        assertEquals(1, editor.renderer.layers.size());
    }

    @Test
    public void aLightTileOpensItsSettingsWhoseResultTheEditorTakes() {
        EditActivity editor = open();

        // Tab 4's tile 1 starts the light settings screen instead of adding a light straight away.
        pick(editor, 4, 1);
        Intent settings = shadowOf(editor).getNextStartedActivity();
        assertEquals(RGBLightSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(null, last(editor, RGBLightItem.class));
        // A light shaped to a notch, as a saved wallpaper's config gives it.
        RGBLightItem notched = new RGBLightItem(0, 0, "rgb_notch", new int[]{Color.RED, Color.BLUE, Color.RED}, 3000, 0, 10);
        notched.enableNotch = true;
        notched.notchHeight = 80;
        notched.notchTopWidth = 300;
        // The light goes into the very intent the editor started, so the screen is built as the
        // editor opened it.
        settings.putExtra("extra_rgb_light_item", notched);
        RGBLightSettingActivity screen = Robolectric.buildActivity(RGBLightSettingActivity.class, settings).setup().get();
        // Width 24 reaches the screen's borderWidth through the width bar's listener.
        screen.widthBar.setProgress(24);
        // Apply broadcasts the light within the app; idling the main looper lets the editor take
        // it in.
        screen.findViewById(R.id.apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RGBLightItem light = last(editor, RGBLightItem.class);
        assertEquals(24, light.borderWidth);
        // The notch fields come through because the settings screen copies them from the light it
        // was given.
        assertTrue(light.enableNotch);
        assertEquals(80, light.notchHeight);
        assertEquals(300, light.notchTopWidth);
        assertEquals(light.getName(), editor.effectContainerView.containerViews.get(4).adapter.selectedName);
        // The light is the renderer's top layer.
        assertTrue(editor.renderer.layers.get(editor.renderer.layers.size() - 1).view instanceof effect.light.LightEffectView);
    }

    @Test
    public void aSavedWallpaperBecomesTheLiveOneAndOpensAgainAsItWasSaved() throws Exception {
        EditActivity editor = open();
        EffectConfigSheet sheet = tune(editor, "cat.png");
        slide(sheet, R.id.alpha_seekbar, 35);
        // Dismissed so that add finds its own sheet under the shared bottomCfg tag.
        sheet.dismiss();
        add(editor, R.id.add_gif_folder);
        answer(editor, new Intent().putStringArrayListExtra("extra_selected",
                new ArrayList<>(Arrays.asList(picture("f1.png"), picture("f2.png")))));
        // Tile 1 of the first tab is the particle effect checked by the name rain after reopening.
        pick(editor, 0, 1);
        String name = editor.wallpaperName;

        editor.findViewById(R.id.edit_save).performClick();
        // Saving runs under the progress spinner; this waits up to 300 rounds of 10 ms, idling
        // each round.
        for (int i = 0; i < 300 && editor.progressView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(LiveWallpapers.app().getString(R.string.live_effect_edit_saved), ShadowToast.getTextOfLatestToast());
        // The saved wallpaper becomes the live wallpaper, under the editor's name.
        assertEquals(name, AppUtils.getLiveWallpaperName(LiveWallpapers.app()));
        List<Intent> sent = shadowOf(LiveWallpapers.app()).getBroadcastIntents();
        // The last broadcast announces the changed live wallpaper items.
        assertEquals("action_changed_live_wallpaper_items", sent.get(sent.size() - 1).getAction());

        // A new editor opened with no extras loads the live wallpaper, which is the one just
        // saved.
        EditActivity again = open();
        assertEquals(name, again.wallpaperName);
        PhotoItem photo = last(again, PhotoItem.class);
        assertEquals(0.35f, photo.alpha, 0.001f);
        // The photo is read back from the saved copy in its rootDir, with the alpha it was given.
        assertTrue(new File(photo.rootDir, photo.fileName).isFile());
        GifItem frames = last(again, GifItem.class);
        assertEquals(2, frames.resourcePaths.length);
        assertEquals("rain", last(again, ParticleItem.class).getName());
    }
}

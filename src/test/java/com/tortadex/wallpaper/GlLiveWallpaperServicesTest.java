package com.tortadex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.tortadex.JalraRoItem;
import com.tortadex.image3dmesh.Image3dMeshItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.RGBLightItem;
import com.welrovan.theme.store.livewallpaper.LiveWallpapers;
import com.welrovan.theme.store.livewallpaper.ShadowGLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;

import app.util.WallpaperUtils;
import effect.light.LightEffectView;
import jalraro.view.EffectLayer;
import ui.lighteffect.FrameEffectView;
import wallpaper.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class GlLiveWallpaperServicesTest {

    /**
     * Saves the effects as the editor would, into the named wallpaper's folder, and returns that
     * folder.
     */
    private static String save(String name, JalraRoItem... effects) {
        String dir = WallpaperUtils.INSTANCE.getWallpaperDir(LiveWallpapers.app(), name);
        ArrayList<JalraRoItem> items = new ArrayList<>();
        for (JalraRoItem effect : effects) {
            items.add(effect);
        }
        WallpaperUtils.saveEffectsConfig(LiveWallpapers.app(), dir, items);
        return dir;
    }

    /**
     * True when any layer's view is of the given class, so the check does not depend on layer
     * order.
     */
    private static boolean has(ArrayList<EffectLayer> layers, Class<?> view) {
        for (EffectLayer layer : layers) {
            if (view.isInstance(layer.view)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theMeshAndEffectsOfTheSavedWallpaperAreDrawnAndReloadedWhenTheEditorSaves() {
        // A downloaded 3D wallpaper: its mesh folder, and a light the editor added.
        String dir = WallpaperUtils.INSTANCE.getWallpaperDir(LiveWallpapers.app(), "Hills");
        // The mesh item names this folder, so the folder must exist before the config is saved and
        // loaded.
        new File(dir, "image_3d_mesh_1").mkdirs();
        Image3dMeshItem mesh = new Image3dMeshItem();
        mesh.rootDir = dir;
        mesh.fileName = "image_3d_mesh_1";
        save("Hills", mesh, new RGBLightItem(0, -1, "marquee", new int[]{Color.RED, Color.BLUE}, 2500, 0, 10));
        // The service loads whichever wallpaper is named here, so name and type are set before
        // binding.
        AppUtils.setLiveWallpaperName(LiveWallpapers.app(), "Hills");
        AppUtils.setLiveWallpaperType(LiveWallpapers.app(), 0);

        ServiceController<GlLiveWallpaperServices> service = LiveWallpapers.bind(GlLiveWallpaperServices.class);
        WallpaperService.Engine engine = LiveWallpapers.show(service.get());
        assertTrue(GlLiveWallpaperServices.isRunning);
        // The mesh from the saved config is loaded, not only the effects.
        assertNotNull(service.get().meshRenderHolder.current);
        assertTrue(has(service.get().effectController.layers, LightEffectView.class));
        ShadowGLView gl = LiveWallpapers.gdxView(service.get());
        // The GL view must hold a surface while shown and lose it on teardown.
        assertTrue(gl.hasSurface);

        // The editor saves a breathing light instead and tells the wallpaper.
        save("Hills", mesh, new BreathLightItem(0, -1, "breath", new int[]{Color.GREEN}));
        // The broadcast is limited to this app's package.
        LiveWallpapers.app().sendBroadcast(new Intent("action_changed_live_wallpaper_items")
                .setPackage(LiveWallpapers.app().getPackageName()));
        // The reload is posted to the main looper. Without idling, the old layers would still be
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(has(service.get().effectController.layers, FrameEffectView.class));
        // The new save replaces the layers, so the old light view must be gone rather than kept
        // beside the new one.
        assertFalse(has(service.get().effectController.layers, LightEffectView.class));

        LiveWallpapers.tearDown(engine, service);
        assertFalse(gl.hasSurface);
        // Teardown must also clear the running flag.
        assertFalse(GlLiveWallpaperServices.isRunning);
    }
}

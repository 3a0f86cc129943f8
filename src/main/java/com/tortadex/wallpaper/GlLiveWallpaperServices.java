package com.tortadex.wallpaper;

import android.content.IntentFilter;
import android.os.Build;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.ralvoro.mesh3dparallax.parallax.Image3DMeshRender;
import com.tortadex.JalraRoItem;
import com.tortadex.image3dmesh.Image3dMeshItem;

import java.io.File;
import java.util.ArrayList;

import app.cache.TouchForwarder;
import app.util.WallpaperUtils;
import app.wallpaper2.WallpaperEventReceiver;
import jalraro.view.EffectController;
import mesh.MeshRenderHolder;
import wallpaper.AppUtils;

/**
 * The live-effect wallpaper drawn with GL: the effect items of the wallpaper the prefs name
 * (pref_live_wallpaper_name, saved in the format pref_live_wallpaper_type says), a 3D mesh under
 * them when the items hold one. It runs as a libGDX live wallpaper; touches come through
 * TouchForwarder to the effect layers, and the editor's broadcasts reload the items or the
 * parallax sensitivity (WallpaperEventReceiver's default kind).
 */
public class GlLiveWallpaperServices extends AndroidLiveWallpaperService {
    /**
     * True while an instance runs; WallpaperUtils.isLiveWallpaperRunning asks it when the
     * WallpaperManager names no wallpaper (its preview).
     */
    public static boolean isRunning;
    public EffectController effectController;
    /**
     * Where TouchForwarder hands the touches: the effect layers.
     */
    public EffectController touchHandler;
    public final MeshRenderHolder meshRenderHolder = new MeshRenderHolder();
    public WallpaperEventReceiver itemsReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate and cleared in onDestroy, so it covers the whole life of the service.
        isRunning = true;
        itemsReceiver = new WallpaperEventReceiver(this, 10);
        IntentFilter filter = new IntentFilter("action_changed_live_wallpaper_items");
        filter.addAction("action_parallax_sensitivity_change");
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from inside the app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(itemsReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(itemsReceiver, filter);
        }
    }

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The effects need no compass or accelerometer, so these sensors stay off.
        config.useCompass = false;
        config.useAccelerometer = false;
        // Without this libGDX passes no touches to the wallpaper, and TouchForwarder would get
        // nothing.
        config.getTouchEventsForLiveWallpaper = true;
        effectController = new EffectController(this);
        touchHandler = effectController;
        effectController.sensitivityX = AppUtils.getParallaxSensitivityX(this);
        effectController.sensitivityY = AppUtils.getParallaxSensitivityY(this);
        // The items are read once here; later changes arrive through itemsReceiver.
        ArrayList<JalraRoItem> items = WallpaperUtils.INSTANCE.loadEffects(this,
                AppUtils.getPreferences(this).getInt("pref_live_wallpaper_type", 0), AppUtils.getLiveWallpaperName(this));
        effectController.setItems(items);
        for (JalraRoItem item : items) {
            if (item instanceof Image3dMeshItem) {
                Image3dMeshItem mesh = (Image3dMeshItem) item;
                String path = mesh.rootDir + File.separator + mesh.fileName;
                // A mesh whose file is missing is skipped, and the wallpaper runs with the effects
                // alone.
                if (new File(path).exists()) {
                    meshRenderHolder.addRender(new Image3DMeshRender(this, path));
                }
            }
        }
        // Called last: create() and render() use the controller and meshes set up above.
        initialize(new EffectApplication(), config);
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        // Null after unregistering, so a second onDestroy does not unregister it again.
        if (itemsReceiver != null) {
            unregisterReceiver(itemsReceiver);
            itemsReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * The frame: the mesh (if any) below, the effect layers over it. The effect controller is a
     * GL renderer of its own; libGDX's GL thread drives it.
     */
    public final class EffectApplication implements ApplicationListener {
        @Override
        public void create() {
            // Touches from libGDX go through TouchForwarder to touchHandler.
            Gdx.input.setInputProcessor(new TouchForwarder(GlLiveWallpaperServices.this));
            meshRenderHolder.create();
            // The controller's renderer callbacks get null arguments; libGDX owns the GL context
            // and surface.
            effectController.onSurfaceCreated(null, null);
        }

        @Override
        public void resize(int width, int height) {
            meshRenderHolder.resize(width, height);
            effectController.onSurfaceChanged(null, width, height);
        }

        @Override
        public void render() {
            // The mesh is drawn first so the effect layers land on top of it.
            meshRenderHolder.render();
            effectController.onDrawFrame(null);
        }

        @Override
        public void pause() {
            meshRenderHolder.pause();
            effectController.onPause();
        }

        @Override
        public void resume() {
            meshRenderHolder.resume();
            effectController.onResume();
        }

        @Override
        public void dispose() {
            meshRenderHolder.dispose();
            // On dispose the controller is only paused; it has no separate teardown here.
            effectController.onPause();
        }
    }
}

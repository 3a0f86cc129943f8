/*
 * Wires a live wallpaper into the display view once its rendering fragment has been created.
 * onCreate copies the fragment's render holder and effect controller onto the view. It then loads
 * the named wallpaper's effect items and hands them either to the effect controller or to the
 * surface view. Finally it adds a mesh renderer for the first 3D mesh item it finds, and resumes
 * rendering if the view is already attached. The other lifecycle callbacks only forward to a
 * shared helper.
 */
package com.gallerio.compat;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.util.WallpaperUtils;

import com.tortadex.image3dmesh.Image3dMeshItem;
import com.ralvoro.mesh3dparallax.parallax.Image3DMeshRender;

import java.io.File;
import java.util.ArrayList;

class LiveWallpaperDisplayView$1 implements DefaultLifecycleObserver {
    /**
     * Display view that receives the renderer setup; the fields below are the arguments captured
     * when showWallpaper created this observer.
     */
    public final LiveWallpaperDisplayView owner;
    public final int type;
    public final String name;
    public final AppCompatActivity activity;

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {
        androidx.lifecycle.a_2.a(this, owner);
        LiveWallpaperDisplayView display = this.owner;
        // These are read from the fragment only at creation time, so the view's renderHolder stays
        // null until this runs; onAttachedToWindow checks for that null.
        display.renderHolder = display.liveFragment.renderHolder;
        display.effectController = display.liveFragment.effectController;
        String name = this.name;
        ArrayList renderItems = WallpaperUtils.INSTANCE.loadEffects(display.getContext(), type, name);
        boolean hasParticle = WallpaperUtils.INSTANCE.hasParticleEffects(renderItems);
        // With particle effects the list goes to the effect controller and the surface view gets
        // null, so only one of the two receives it; without particles the surface view gets the
        // list.
        if (hasParticle) {
            display.effectController.setItems(renderItems);
        }
        display.surfaceView.setEffectItems(hasParticle ? null : renderItems);
        String wallpaperDir = WallpaperUtils.INSTANCE.getWallpaperDir(activity, name);
        // Only the first mesh item gets a renderer; the break leaves any later mesh items without
        // one.
        for (int i = 0; i < renderItems.size(); i++) {
            if (renderItems.get(i) instanceof Image3dMeshItem) {
                Image3dMeshItem meshItem = (Image3dMeshItem) renderItems.get(i);
                StringBuilder dirBuilder = new StringBuilder(wallpaperDir);
                // For example a wallpaper dir of ".../w1" and a fileName of "m" give ".../w1/m".
                dirBuilder.append(File.separator).append(meshItem.fileName);
                display.meshRender = new Image3DMeshRender(activity, dirBuilder.toString());
                display.renderHolder.addRender(display.meshRender);
                break;
            }
        }
        // If the view is still detached, onAttachedToWindow resumes the holder when it attaches
        // instead.
        if (display.attached) {
            display.renderHolder.resume();
        }
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        androidx.lifecycle.a_2.b(this, owner);
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        androidx.lifecycle.a_2.c(this, owner);
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        androidx.lifecycle.a_2.d(this, owner);
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        androidx.lifecycle.a_2.e(this, owner);
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        androidx.lifecycle.a_2.f(this, owner);
    }

    public LiveWallpaperDisplayView$1(LiveWallpaperDisplayView display, int type, String name, AppCompatActivity activity) {
        owner = display;
        this.type = type;
        this.name = name;
        this.activity = activity;
    }
}

/*
 * Hosts a live wallpaper in a frame layout whose inflated layout holds a surface view. On the home
 * screen activity it shows the wallpaper saved in preferences and follows later changes to it.
 * showWallpaper adds or replaces a rendering fragment and attaches an observer that finishes setup
 * when that fragment is created. setWallpaperByName shows a wallpaper at once when it is known or
 * fully downloaded, and otherwise starts a zip download behind a loading dialog. The attached flag
 * decides whether a change is shown now or kept in pendingLoad for the next attach.
 */
package com.gallerio.compat;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import app.util.DownloadRequest;
import app.util.DownloadTask;
import app.util.WallpaperUtils;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SettingsDismissListener;
import com.tortadex.views.JalraRoSurfaceView;
import com.tortadex.wallpaper.WallpaperItem;
import com.p.launcher.Launcher;
import com.p.launcher.welcomeguide.WallpaperSelectFragment;
import com.ralvoro.mesh3dparallax.parallax.Image3DMeshRender;

import bitmaploader.WallpaperBitmapLoader;
import jalraro.JalraRoFragment;
import jalraro.view.EffectController;
import mesh.MeshRenderHolder;
import wallpaper.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveWallpaperDisplayView extends FrameLayout implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Wallpaper type used when no type has been saved in preferences.
     */
    public static final int DEFAULT_TYPE = 0;
    public final SharedPreferences prefs;
    public final JalraRoSurfaceView surfaceView;
    public JalraRoFragment liveFragment;
    public WallpaperItem currentItem;
    public MeshRenderHolder renderHolder;
    public EffectController effectController;
    public Image3DMeshRender meshRender;
    /**
     * Work deferred while detached: set by onSharedPreferenceChanged, then run and cleared by
     * onAttachedToWindow.
     */
    public androidx.profileinstaller.MultiTaskRunnable pendingLoad = null;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; the lifecycle observer reads it to
     * decide whether to resume rendering right away.
     */
    public boolean attached = false;
    /**
     * Maps a wallpaper item to the loading dialog for its download; a repeat request for an item
     * already in the map only stores the new dialog and starts no second task.
     */
    public final HashMap pendingDownloads = new HashMap<>();

    public LiveWallpaperDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LiveWallpaperDisplayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.live_wallpaper_display_layout, this);
        surfaceView = findViewById(R.id.surface_view);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Only the home screen activity loads the saved wallpaper; any other host just gets a
        // black background.
        if (getContext() instanceof Launcher) {
            String currentName = AppUtils.getLiveWallpaperName(context);
            int currentType = AppUtils.getPreferences(context).getInt("pref_live_wallpaper_type", DEFAULT_TYPE);
            showWallpaper(currentType, currentName);
        } else {
            setBackgroundColor(Color.BLACK);
        }
    }



    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // A wallpaper chosen while detached is shown now, and a renderer set up before is resumed.
        if (pendingLoad != null) {
            pendingLoad.run();
            pendingLoad = null;
        }
        if (renderHolder != null) {
            renderHolder.resume();
        }
        // The listener is registered on each attach and unregistered on each detach, so
        // registrations stay paired with the window state.
        if (getContext() instanceof Launcher) {
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (getContext() instanceof Launcher) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    public final void setWallpaperByName(String name) {
        // Known wallpaper infos are checked first; a hit is shown and saved at once, without any
        // version or file check.
        currentItem = WallpaperSelectFragment.wallpaperInfos.get(name);
        if (currentItem == null) {
            // Otherwise the item list is scanned by name. An item is shown only if its stored
            // version is at least the item's version and all its files are valid; else it is
            // downloaded. For example, stored version 2 against item version 3 starts a download.
            for (int i = 0; i < WallpaperSelectFragment.sWallpaperItems.size(); i++) {
                if (TextUtils.equals(name, WallpaperSelectFragment.sWallpaperItems.get(i).name)) {
                    currentItem = WallpaperSelectFragment.sWallpaperItems.get(i);
                    if (AppUtils.getWallpaperVersion(getContext(), currentItem.name) >= currentItem.version
                            && WallpaperUtils.INSTANCE.isAllItemsValid(getContext(), currentItem.name)) {
                        AppUtils.setLiveWallpaperType(getContext(), currentItem.type);
                        AppUtils.setLiveWallpaperName(getContext(), currentItem.name);
                        showWallpaper(currentItem.type, currentItem.name);
                    } else {
                        // Ready download.
                        WallpaperItem item = currentItem;
                        Context context = getContext();
                        Dialog progress = new LoadingDialog(context);
                        progress.show();
                        // The new dialog replaces the stored one, so the entry points at the
                        // latest dialog.
                        if (pendingDownloads.containsKey(item)) {
                            pendingDownloads.put(item, progress);
                        } else {
                            String name1 = item.name;
                            String dstDir = WallpaperUtils.INSTANCE.getWallpaperDataDir(context);
                            String fileName = item.name + ".zip";
                            // The archive is saved as the item name plus ".zip" in the wallpaper
                            // data dir, and that dir is also passed as the last request argument.
                            DownloadRequest request = new DownloadRequest(currentItem.url, dstDir, fileName, dstDir);
                            ArrayList<DownloadRequest> list = new ArrayList<>();
                            list.add(request);
                            DownloadTask task = new DownloadTask(list);

                            pendingDownloads.put(item, progress);
                            progress.setOnDismissListener(new SettingsDismissListener(this, item, 1));
                            task.callback = new DownloadCallback(this, context, name1, item);
                            // The download runs on the shared thread pool, so this method returns
                            // while the dialog is still showing.
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
            }
        } else {
            showWallpaper(currentItem.type, currentItem.name);
            AppUtils.setLiveWallpaperType(getContext(), currentItem.type);
            AppUtils.setLiveWallpaperName(getContext(), currentItem.name);
        }
    }

    public final void showWallpaper(int type, String name) {
        // A null or empty name hides the view instead of showing a wallpaper.
        if (!TextUtils.isEmpty(name)) {
            boolean onHomeScreen = getContext() instanceof Launcher;
            setVisibility(VISIBLE);
            // The context is cast to AppCompatActivity, so this view must live inside one.
            AppCompatActivity activity = ((AppCompatActivity) getContext());
            FragmentManager fm = activity.getSupportFragmentManager();
            // The first call adds a fragment to the frame; later calls replace the previous
            // fragment with a new one.
            if (liveFragment != null) {
                liveFragment = new JalraRoFragment(activity);
                fm.beginTransaction().replace(R.id.libgdx_frame, liveFragment).commit();
            } else {
                liveFragment = new JalraRoFragment(activity);
                fm.beginTransaction().add(R.id.libgdx_frame, liveFragment).commit();
            }

            // Renderer setup waits for the observer's onCreate, because commit schedules the
            // transaction rather than running it immediately.
            liveFragment.getLifecycle().addObserver(new LiveWallpaperDisplayView$1(this, type, name, activity));
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (TextUtils.equals(key, "pref_live_wallpaper_name")) {
            String name = sharedPreferences.getString(key, "");
            int type = sharedPreferences.getInt("pref_live_wallpaper_type", DEFAULT_TYPE);
            // When attached the wallpaper is shown now; otherwise name and type go into
            // pendingLoad, and a later change overwrites an earlier pending one.
            if (attached) {
                showWallpaper(type, name);
            } else {
                pendingLoad = new androidx.profileinstaller.MultiTaskRunnable(this, name, type);
            }
            try {
                // The thumbnail is decoded whether or not the view is attached, then handed to the
                // shared bitmap loader; a missing file decodes to null and is skipped.
                Bitmap bmp = BitmapFactory.decodeFile(WallpaperUtils.INSTANCE.getThumbDir(getContext(), name), null);
                if (bmp != null) {
                    WallpaperBitmapLoader b = WallpaperBitmapLoader.getInstance(getContext());
                    b.bitmap = bmp;
                    b.update();
                }
            } catch (Exception e) {
            }
        }
    }
}

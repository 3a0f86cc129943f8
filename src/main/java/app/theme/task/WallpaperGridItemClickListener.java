/*
 * Handles taps on a wallpaper grid and turns the tapped cell into an action. The cell is resolved
 * in one of three ways. An id of 0 opens the system image picker. Positions past the static rows
 * index into the view's liveItems. Any other position indexes wallpaperRows, offset by one. For
 * each entry, a type string picks the action: open a crop or set screen, open a video preview, or
 * check that the files exist on disk, save the paths and names through WallpaperUtils, and then
 * start the matching live wallpaper service. All state is read from the MineWallpaperView the
 * listener wraps and from the static KKStoreTabHostActivity.storagePath.
 */
package app.theme.task;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.gradient.GradientWallpaperService;
import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;
import com.umeng.commonsdk.b;
import config.FeatureFlags;
import wallpaper.store.WallpaperItem2;
import wallpaper.WallpaperUtils;

import java.io.File;

/**
 * 壁纸列表点击监听
 */
public final class WallpaperGridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The view whose lists, activity, videoPath and callback are read on each tap; the listener
     * keeps no state of its own.
     */
    public final MineWallpaperView wallpaperView;

    public WallpaperGridItemClickListener(MineWallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    /**
     * Positions are laid out as one picker cell, then the wallpaperRows entries, then the
     * liveItems entries. An entry whose type string matches no branch does nothing.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        MineWallpaperView wallpaperView = this.wallpaperView;
        // The picker case is chosen by the item id, not by the position, so any cell whose adapter
        // id is 0 opens the picker.
        if (j == 0) {
            // 首项：从相册选择图片
            int i2 = MineWallpaperView.pickIndex;


            // The picker launcher lives on the host activity, so nothing happens when the view
            // sits in another context; the chosen image goes to whatever callback registered that
            // launcher.
            if (wallpaperView.getContext() instanceof KKStoreTabHostActivity) {
                ((KKStoreTabHostActivity) wallpaperView.getContext()).pickMediaLauncher.launch(
                        new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                .build());
            }
        } else if (i > wallpaperView.wallpaperRows.size()) {
            // 静态壁纸之后为动态壁纸
            int size = (i - wallpaperView.wallpaperRows.size()) - 1;
            // Example: with 5 static rows, position 6 gives live index 6 - 5 - 1 = 0. A computed
            // index at or past liveItems.size() makes the tap a no-op.
            if (wallpaperView.liveItems.size() > size) {
                WallpaperItem2 item = (WallpaperItem2) wallpaperView.liveItems.get(size);
                String path = item.downloadUrl;
                int wallpaperIndex = size;
                // Item paths such as backgroundPath are relative to storagePath; this prefix ends
                // in a separator so they can be appended directly.
                final String filePath = KKStoreTabHostActivity.storagePath + File.separator;
                String itemtype = item.type;

                // item.type must be non-null, since equals is called on it.
                if (itemtype.equals("type_water_ripple_wallpaper")) {
                    File background = new File(filePath + item.backgroundPath);
                    File mask = new File(KKStoreTabHostActivity.storagePath + File.separator + item.maskPath);
                    // Existence is checked on the absolute files, but setWaterRippleWallpaper
                    // receives the relative paths from the item.
                    if (background.exists() && mask.exists()) {
                        WallpaperUtils.setWaterRippleWallpaper(wallpaperView.activity, item.backgroundPath, item.maskPath);
                        return;
                    }
                    return;
                } else if (itemtype.equals("type_video_wallpaper")) {
                    String videothumb = item.thumbUrl;
                    String videoPreview = item.previewUrl;
                    // The path and name are stored and the permission callback runs only when the
                    // video service is not already active and isPathValid accepts the name.
                    // Otherwise the preview opens with the item's thumbnail and preview URLs.
                    boolean running = WallpaperUtils.isWallpaperServiceActive(wallpaperView.activity, VideoWallpaperService.class.getName());
                    String name = item.name;
                    if (!running && wallpaperView.isPathValid(name)) {
                        app.wallpaper.WallpaperUtils.setVideoPath(wallpaperView.activity, wallpaperView.videoPath);
                        app.wallpaper.WallpaperUtils.setVideoName(wallpaperView.activity, name);
                        wallpaperView.callback.runWithPermission(wallpaperView.activity);
                        return;
                    } else {
                        // wallpaperIndex is the index in liveItems, not the grid position.
                        VideoPreviewActivity.start(wallpaperView.activity, videothumb, videoPreview, wallpaperIndex, name);
                        return;
                    }
                } else if (itemtype.equals("gradient")) {
                    // The gradient service needs no stored paths, so it is started with no file
                    // check.
                    WallpaperUtils.startServiceSafely(wallpaperView.activity, GradientWallpaperService.class);
                } else if (itemtype.equals("bezier_clock")) {
                    String name2 = item.name;
                    // The name and background path are stored before the service is started, and
                    // only when b.m accepts item.backgroundPath. The hypnotic clock branch below
                    // stores the path only, with no name.
                    if (b.m(item.backgroundPath)) {
                        WallpaperUtils.setBezierClockWallpaperName(wallpaperView.activity, name2);
                        WallpaperUtils.setBezierClockBackgroundPath(wallpaperView.activity, item.backgroundPath);
                        WallpaperUtils.startServiceSafely(wallpaperView.activity, BezierWallpaperService.class);
                        return;
                    }
                    return;
                } else if (itemtype.equals("hypnotic_clock")) {
                    if (b.m(item.backgroundPath)) {
                        WallpaperUtils.setHypnoticClockBackgroundPath(wallpaperView.activity, item.backgroundPath);
                        WallpaperUtils.startServiceSafely(wallpaperView.activity, Clock2WallpaperService.class);
                    }
                } else if (itemtype.equals("particle")) {
                    // Particle and the three xperiaz types check the background file under
                    // storagePath. They store the relative path and start their own service.
                    if (new File(filePath + item.backgroundPath).exists()) {
                        String name3 = item.name;
                        WallpaperUtils.setParticleWallpaperName(wallpaperView.activity, name3);
                        WallpaperUtils.setParticleBackgroundPath(wallpaperView.activity, item.backgroundPath);
                        WallpaperUtils.startServiceSafely(wallpaperView.activity, ParticleWallpaperServices.class);
                    }
                } else if (itemtype.equals("xperiaz01")) {
                    if (new File(filePath + item.backgroundPath).exists()) {
                        WallpaperUtils.setXpzria01BackgroundPath(wallpaperView.activity, item.backgroundPath);
                        WallpaperUtils.startServiceSafely(wallpaperView.activity, XperiaZ01WallpaperServices.class);
                    }
                } else if (itemtype.equals("xperiaz02")) {
                    if (new File(filePath + item.backgroundPath).exists()) {
                        WallpaperUtils.setXpzria02BackgroundPath(wallpaperView.activity, item.backgroundPath);
                        WallpaperUtils.startServiceSafely(wallpaperView.activity, XperiaZ02WallpaperServices.class);
                    }
                } else if (itemtype.equals("xperiaz03")) {
                    if (new File(filePath + item.backgroundPath).exists()) {
                        WallpaperUtils.setXpzria03BackgroundPath(wallpaperView.activity, item.backgroundPath);
                        WallpaperUtils.startServiceSafely(wallpaperView.activity, XperiaZ03WallpaperServices.class);
                    }
                } else if (itemtype.equals("space")) {
                    // For live items zipPath is checked as given, with no storagePath prefix. The
                    // stored directory is item.folderPath.
                    if (new File(item.zipPath).exists()) {
                        WallpaperUtils.setPaceResDirPath(wallpaperView.activity, item.folderPath);
                        WallpaperUtils.startServiceSafely(wallpaperView.activity, SpaceWallpaperServices.class);
                    }
                }
            }
        } else {
            // Positions 1..wallpaperRows.size() map to wallpaperRows, so position 1 reads entry 0; the
            // header at position 0 never reaches this branch because its id is 0.
            int size2 = i - 1;
            // wallpaperRows entries are cast to IconEntry. Their type string picks the action, in
            // the same way as for live items.
            IconEntry entry = (IconEntry) wallpaperView.wallpaperRows.get(size2);
            if (entry.type.equals("normal")) {
                Intent intent = new Intent();
                // Both target screens get the derived image file as the intent data; the flag only
                // chooses which one opens.
                if (FeatureFlags.useCropper) {
                    intent.setClass(wallpaperView.getContext(), WallpaperCropperActivity.class);
                } else {
                    intent.setClass(wallpaperView.getContext(), WallpaperSetActivity.class);
                }
                // 由缩略图路径推出原图路径，依次尝试 jpg、jpeg、png
                String path = entry.thumbPath.replace("thumb/", "").replace(".png", ".jpg");
                if (!b.m(path)) {
                    path = path.replace(".jpg", ".jpeg");
                    if (!b.m(path)) {
                        path = path.replace(".jpeg", ".png");
                    }
                }
                intent.setData(Uri.fromFile(new File(path)));
                // Request code 1 identifies this result when it returns to the view's activity.
                wallpaperView.activity.startActivityForResult(intent, 1);



            } else if (entry.type.equals("type_water_ripple_wallpaper")) {
                String separator = File.separator;
                // Static entries keep their files in a folder named after entry.name under the
                // LiveWallpaper directory. Existence is checked on the absolute paths, while the
                // relative ones are passed on.
                String backgroundPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + entry.name + separator + "background.png";
                String maskPath = ".ThemePlay/wallpaper/LiveWallpaper" + separator + entry.name + separator + "mask.png";
                File background2 = new File(KKStoreTabHostActivity.storagePath + separator + backgroundPath);
                File mask2 = new File(KKStoreTabHostActivity.storagePath + separator + maskPath);
                if (background2.exists() && mask2.exists()) {
                    WallpaperUtils.setWaterRippleWallpaper(wallpaperView.activity, backgroundPath, maskPath);
                }
            } else if (entry.type.equals("type_video_wallpaper")) {
                String name5 = entry.name;

                // Unlike the live branch, nothing happens here when isPathValid rejects the name.
                if (wallpaperView.isPathValid(name5)) {


                    if (!WallpaperUtils.isWallpaperServiceActive(wallpaperView.activity, VideoWallpaperService.class.getName())) {
                        app.wallpaper.WallpaperUtils.setVideoPath(wallpaperView.activity, wallpaperView.videoPath);
                        app.wallpaper.WallpaperUtils.setVideoName(wallpaperView.activity, name5);
                        wallpaperView.callback.runWithPermission(wallpaperView.activity);
                    } else {
                        // The static-entry preview has no thumbnail or preview URL, so null is
                        // passed for both; size2 is the wallpaperRows index.
                        VideoPreviewActivity.start(wallpaperView.activity, null, null, size2, name5);
                    }
                }
            } else if (entry.type.equals("gradient")) {
                WallpaperUtils.startServiceSafely(wallpaperView.activity, GradientWallpaperService.class);
            } else if (entry.type.equals("bezier_clock")) {
                String separator = File.separator;
                // The bezier and hypnotic clock entries store an absolute path that includes
                // storagePath. The particle and xperiaz entries below store a path relative to
                // storagePath.
                String background3 = KKStoreTabHostActivity.storagePath + separator + ".ThemePlay/wallpaper/LiveWallpaper"
                        + separator + entry.name + separator + "background.jpg";
                if (b.m(background3)) {
                    WallpaperUtils.setBezierClockBackgroundPath(wallpaperView.activity, background3);
                    WallpaperUtils.startServiceSafely(wallpaperView.activity, BezierWallpaperService.class);
                }
            } else if (entry.type.equals("hypnotic_clock")) {
                String separator = File.separator;
                String background4 = KKStoreTabHostActivity.storagePath + separator + ".ThemePlay/wallpaper/LiveWallpaper"
                        + separator + entry.name + separator + "background.jpg";
                if (b.m(background4)) {
                    WallpaperUtils.setHypnoticClockBackgroundPath(wallpaperView.activity, background4);
                    WallpaperUtils.startServiceSafely(wallpaperView.activity, Clock2WallpaperService.class);
                }
            } else if (entry.type.equals("particle")) {
                String separator = File.separator;
                // This branch stores only the background path; the live particle branch also
                // stores a name.
                String background5 = ".ThemePlay/wallpaper/LiveWallpaper" + separator + entry.name + separator + "background.jpg";
                if (new File(KKStoreTabHostActivity.storagePath + separator + background5).exists()) {
                    WallpaperUtils.setParticleBackgroundPath(wallpaperView.activity, background5);
                    WallpaperUtils.startServiceSafely(wallpaperView.activity, ParticleWallpaperServices.class);
                }
            } else if (entry.type.equals("xperiaz01")) {
                String separator = File.separator;
                String background6 = ".ThemePlay/wallpaper/LiveWallpaper" + separator + entry.name + separator + "background.jpg";
                if (new File(KKStoreTabHostActivity.storagePath + separator + background6).exists()) {
                    WallpaperUtils.setXpzria01BackgroundPath(wallpaperView.activity, background6);
                    WallpaperUtils.startServiceSafely(wallpaperView.activity, XperiaZ01WallpaperServices.class);
                }
            } else if (entry.type.equals("xperiaz02")) {
                String separator = File.separator;
                String background7 = ".ThemePlay/wallpaper/LiveWallpaper" + separator + entry.name + separator + "background.jpg";
                if (new File(KKStoreTabHostActivity.storagePath + separator + background7).exists()) {
                    WallpaperUtils.setXpzria02BackgroundPath(wallpaperView.activity, background7);
                    WallpaperUtils.startServiceSafely(wallpaperView.activity, XperiaZ02WallpaperServices.class);
                }
            } else if (entry.type.equals("xperiaz03")) {
                String separator = File.separator;
                String background8 = ".ThemePlay/wallpaper/LiveWallpaper" + separator + entry.name + separator + "background.jpg";
                if (new File(KKStoreTabHostActivity.storagePath + separator + background8).exists()) {
                    WallpaperUtils.setXpzria03BackgroundPath(wallpaperView.activity, background8);
                    WallpaperUtils.startServiceSafely(wallpaperView.activity, XperiaZ03WallpaperServices.class);
                }
            } else if (entry.type.equals("space")) {
                String separator = File.separator;
                String liveDir = KKStoreTabHostActivity.storagePath + separator + ".ThemePlay/wallpaper/LiveWallpaper" + separator;
                // Example: with storagePath "/s" and name "stars", zipPath is
                // "/s/.ThemePlay/wallpaper/LiveWallpaper/stars.zip" and folderPath is the same
                // path without ".zip".
                String zipPath = liveDir + entry.name + ".zip";
                String folderPath = liveDir + entry.name;
                if (entry.type.equals("hypnotic_clock") || entry.type.equals("bezier_clock")) {
                    String storagePath = KKStoreTabHostActivity.storagePath;
                }
                // The resource directory is stored and the service started only when b.m accepts
                // the zip path.
                if (b.m(zipPath)) {
                    WallpaperUtils.setPaceResDirPath(wallpaperView.activity, folderPath);
                    WallpaperUtils.startServiceSafely(wallpaperView.activity, SpaceWallpaperServices.class);
                }
            }
        }
    }
}

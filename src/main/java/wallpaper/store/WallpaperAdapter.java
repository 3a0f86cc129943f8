/*
 * Shows live wallpapers as a grid and applies the one whose preview is tapped, downloading its
 * package first when the needed files are not on disk. onBindViewHolder loads each thumbnail,
 * formats the title and tags the preview image with its position. onClick reads that tag back to
 * pick the item, keeps it in selectedItem and branches on its type string. When the files are
 * present, it stores settings through WallpaperUtils and starts the matching service; when they
 * are missing, it opens the shared dialog and starts a DownloadTask that carries a per-type
 * Runnable. The video type either starts its service or opens a preview screen.
 */
package wallpaper.store;

import android.app.WallpaperManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.q0_2;
import com.android.billingclient.api.s_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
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

import helper.AppStoreHelper;
import common.ApplyingDialog;
import imaging.ThumbTransformation;
import wallpaper.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;

public final class WallpaperAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final Context context;
    public final int itemHeight;
    public final int itemWidth;
    public ApplyingDialog dialog;
    public DownloadTask downloadTask;
    /**
     * Elements are cast to WallpaperItem2 on bind and click, and the position tag read in onClick
     * indexes into this list.
     */
    public ArrayList items;
    /**
     * Item whose preview was tapped last; the branches in onClick read its paths.
     */
    public WallpaperItem2 selectedItem;
    /**
     * Set only for the video type, to <external files dir>/VideoWallpaper/<name>.mp4, just before
     * the check that the file exists.
     */
    public String videoPath;
    /**
     * One instance is reused for every video apply through runWithPermission.
     */
    public final VideoWallpaperService videoService;

    public WallpaperAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
        WallpaperManager.getInstance(context);
        this.videoService = new VideoWallpaperService();
        int integer = context.getResources().getInteger(R.integer.theme_grid_columns_online);
        // Width is the screen width minus 3 density units for each of columns+1 gaps, divided by
        // the column count, minus 12dp. With 1080 px, density 3.0 and 2 columns that is (1080 −
        // 27) / 2 = 526.5, cut to 526, then less 12dp.
        this.itemWidth = ((int) ((WallpaperUtils.screenWidth - ((integer + 1) * 3) * WallpaperUtils.density) / integer)) - AppStoreHelper.dpToPx(context, 12.0f);
        // Height keeps about a 16:9 portrait ratio, so a 490 px width gives 870 px after
        // truncation.
        this.itemHeight = (int) (this.itemWidth * 1.777f);
    }

    /**
     * Builds the dialog only on the first call and reuses it after that. It can be cancelled with
     * back but not by touching outside, and its dismissal goes to a DialogDismissListener bound to
     * this adapter.
     */
    public final void showDialog() {
        if (this.dialog == null) {
            this.dialog = new ApplyingDialog(this.context, R.style.ThemeCustomDialog,R.layout.theme_download_dialog);
            this.dialog.setProgressStyle(0);
            Window window = this.dialog.getWindow();
            if (window != null) {
                // 17 is Gravity.CENTER.
                window.getAttributes().gravity = 17;
            }
            this.dialog.setCancelable(true);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setOnDismissListener(new DialogDismissListener(this));
        }
        this.dialog.show();
    }

    /**
     * Callers pass the download URL, the LiveWallpaper folder twice and the zip file name. Each
     * call replaces the stored task, and the listener wrapping runnable is attached before execute
     * so it is already in place when the task starts.
     */
    public final void startDownload(String str, String str2, String str3, String str4, final Runnable runnable) {
        this.downloadTask = new DownloadTask(str, str2, str3, str4);
        DownloadTask task = this.downloadTask;
        s_2 s2 = new s_2(this, runnable);
        task.listener = s2;
        this.downloadTask.execute(new Void[0]);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) viewHolder;
        WallpaperItem2 wallpaperItem2 = (WallpaperItem2) this.items.get(position);
        ((RequestBuilder) Glide.with(this.context).load(wallpaperItem2.thumbUrl).transform(new ThumbTransformation(this.context))).into(wallpaperViewHolder.previewImage);
        // onClick reads this boxed position back, so it is reset on every bind to match the
        // recycled holder's new position.
        wallpaperViewHolder.previewImage.setTag(Integer.valueOf(position));
        String str = wallpaperItem2.name;
        // Only the first letter is capitalised, so "blue SKY" becomes "Blue sky"; the name must be
        // non-empty or substring(0, 1) throws.
        wallpaperViewHolder.titleText.setText(str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase());
        ImageView imageView = wallpaperViewHolder.iconImage;
        // The holder may have no icon view; when it has one, the icon is always hidden (8 is
        // View.GONE).
        if (imageView != null) {
            imageView.setVisibility(8);
        }
        String str2 = wallpaperItem2.type;
        // A null type throws NullPointerException in this switch. Unlisted types leave
        // videoInfoView untouched, so it keeps whatever visibility the recycled holder had.
        switch (str2) {
            case "bezier_clock":
            case "gradient":
            case "hypnotic_clock":
            case "particle":
            case "space":
            case "type_water_ripple_wallpaper":
            case "xperiaz01":
            case "xperiaz02":
            case "xperiaz03":
                wallpaperViewHolder.videoInfoView.setVisibility(8);
                return;
            case "type_video_wallpaper":
                // 0 is View.VISIBLE; the size is shown as the raw int with no unit.
                wallpaperViewHolder.videoInfoView.setVisibility(0);
                wallpaperViewHolder.sizeText.setText("" + wallpaperItem2.fileSize);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onClick(final View view) {
        // Only the preview image is handled, and clicks on any other view are ignored.
        if (view.getId() == R.id.iv_preview) {
            int intValue = ((Integer) view.getTag()).intValue();
            WallpaperItem2 wallpaperItem2 = (WallpaperItem2) this.items.get(intValue);
            this.selectedItem = wallpaperItem2;
            WallpaperItem2 wallpaperItem22 = this.selectedItem;
            String str = wallpaperItem22.downloadUrl;
            StringBuilder h = new StringBuilder().append(KKStoreTabHostActivity.storagePath);
            // Download folder shared by all types:
            // <storagePath>/.ThemePlay/wallpaper/LiveWallpaper, which is the item's folderPath
            // without the name.
            final String b2 = h.append(File.separator).append(".ThemePlay/wallpaper/LiveWallpaper").toString();
            StringBuilder sb = new StringBuilder();
            String str2 = wallpaperItem22.name;
            // The archive name is the item name plus .zip, the same as WallpaperItem2.zipPath.
            final String b3 = sb.append(str2).append(".zip").toString();
            // backgroundPath is relative to storagePath for the Xperia, particle and water ripple
            // types but already absolute for the two clocks. That is why some branches add the
            // storagePath prefix and others pass str3 straight to File.
            String str3 = this.selectedItem.backgroundPath;
            final String str4 = this.selectedItem.thumbUrl;
            final String str5 = this.selectedItem.previewUrl;
            String str6 = this.selectedItem.type;
            // 65535 marks an unmatched type; it fails every test below and reaches the bare
            // return, so such a click only sets selectedItem.
            char c = 65535;
            switch (str6) {
                case "particle":
                    c = 6;
                    break;
                case "xperiaz02":
                    c = 8;
                    break;
                case "bezier_clock":
                    c = 7;
                    break;
                case "type_video_wallpaper":
                    c = 2;
                    break;
                case "gradient":
                    c = 4;
                    break;
                case "space":
                    c = 3;
                    break;
                case "xperiaz03":
                    c = 0;
                    break;
                case "hypnotic_clock":
                    c = 9;
                    break;
                case "type_water_ripple_wallpaper":
                    c = 5;
                    break;
                case "xperiaz01":
                    c = 1;
                    break;
            }
            // Codes: 0 xperiaz03 (handled last), 1 xperiaz01 (after the inner chain), 2 video, 3
            // space, 4 gradient, 5 water ripple, 6 particle, 7 bezier clock, 8 xperiaz02, 9
            // hypnotic clock.
            if (c != 0) {
                if (c != 1) {
                    if (c == 2) {
                        String str7 = File.separator;
                        Context context2 = this.context;
                        // The video is applied directly only when isWallpaperServiceActive reports
                        // false for VideoWallpaperService and the mp4 is on disk; in every other
                        // case the preview screen opens.
                        if (!WallpaperUtils.isWallpaperServiceActive(context2, VideoWallpaperService.class.getName())) {
                            StringBuilder h2 = new StringBuilder().append(context2.getExternalFilesDir((String) null));
                            h2.append(str7);
                            h2.append("VideoWallpaper/");
                            h2.append(str2);
                            h2.append(".mp4");
                            this.videoPath = h2.toString();
                            if (new File(this.videoPath).exists()) {
                                // Path and name are stored through app.wallpaper.WallpaperUtils, a
                                // different class from the imported wallpaper.WallpaperUtils.
                                app.wallpaper.WallpaperUtils.setVideoPath(context2, this.videoPath);
                                app.wallpaper.WallpaperUtils.setVideoName(context2, str2);
                                this.videoService.runWithPermission(context2);
                                return;
                            }
                        }
                        // Passes the thumbnail URL, the preview URL, the clicked position and the
                        // name.
                        VideoPreviewActivity.start(this.context, str4, str5, Integer.valueOf(intValue).intValue(), str2);
                        return;
                    } else if (c == 3) {
                        // Space checks for the downloaded zip, not the extracted folder; once the
                        // zip exists, folderPath is stored as the resource directory.
                        if (!new File(this.selectedItem.zipPath).exists()) {
                            showDialog();
                            // Space passes 1 to HypnoticOrSpaceApplier, and the hypnotic clock
                            // branch passes 0 to the same class.
                            startDownload(str, b2, b2, b3, new HypnoticOrSpaceApplier(this, wallpaperItem2, 1));
                            return;
                        }
                        WallpaperUtils.setPaceResDirPath(this.context, this.selectedItem.folderPath);
                        WallpaperUtils.startServiceSafely(this.context, SpaceWallpaperServices.class);
                        return;
                    } else if (c == 4) {
                        // Gradient needs no files and its service starts at once.
                        WallpaperUtils.startServiceSafely(this.context, GradientWallpaperService.class);
                        return;
                    } else if (c == 5) {
                        StringBuilder h3 = new StringBuilder().append(KKStoreTabHostActivity.storagePath);
                        String str8 = File.separator;
                        h3.append(str8);
                        h3.append(str3);
                        File file = new File(h3.toString());
                        StringBuilder h4 = new StringBuilder().append(KKStoreTabHostActivity.storagePath);
                        h4.append(str8);
                        h4.append(this.selectedItem.maskPath);
                        File file2 = new File(h4.toString());
                        // Background and mask must both exist under storagePath; if either is
                        // missing, the whole package is downloaded again.
                        if (!file.exists() || !file2.exists()) {
                            showDialog();
                            startDownload(str, b2, b2, b3, new WaterRippleOrZ02Applier(this, wallpaperItem2, 0));
                            return;
                        }
                        WallpaperUtils.setWaterRippleWallpaper(this.context, str3, this.selectedItem.maskPath);
                        return;
                    } else if (c == 6) {
                        StringBuilder h5 = new StringBuilder().append(KKStoreTabHostActivity.storagePath);
                        String str9 = File.separator;
                        h5.append(str9);
                        h5.append(str3);
                        if (!new File(h5.toString()).exists()) {
                            showDialog();
                            // Particle downloads use c0_2 with the arguments 5 and false.
                            startDownload(str, b2, b2, b3, new c0_2(this, 5, wallpaperItem2, false));
                            return;
                        }
                        WallpaperUtils.setParticleWallpaperName(this.context, str2);
                        WallpaperUtils.setParticleBackgroundPath(this.context, str3);
                        WallpaperUtils.startServiceSafely(this.context, ParticleWallpaperServices.class);
                        return;
                    } else if (c == 7) {
                        // The clock path is already absolute, so no storagePath prefix is added.
                        if (!new File(str3).exists()) {
                            showDialog();
                            startDownload(str, b2, b2, b3, new BezierOrZ03Applier(this, wallpaperItem2, 0));
                            return;
                        }
                        WallpaperUtils.setBezierClockWallpaperName(this.context, str2);
                        WallpaperUtils.setBezierClockBackgroundPath(this.context, str3);
                        WallpaperUtils.startServiceSafely(this.context, BezierWallpaperService.class);
                        return;
                    } else if (c == 8) {
                        StringBuilder h6 = new StringBuilder().append(KKStoreTabHostActivity.storagePath);
                        String str10 = File.separator;
                        h6.append(str10);
                        h6.append(str3);
                        if (!new File(h6.toString()).exists()) {
                            showDialog();
                            // WaterRippleOrZ02Applier gets 1 here and 0 in the water ripple
                            // branch; in the same way BezierOrZ03Applier gets 0 for bezier and 1
                            // for xperiaz03.
                            startDownload(str, b2, b2, b3, new WaterRippleOrZ02Applier(this, wallpaperItem2, 1));
                            return;
                        }
                        WallpaperUtils.setXpzria02BackgroundPath(this.context, str3);
                        WallpaperUtils.startServiceSafely(this.context, XperiaZ02WallpaperServices.class);
                        return;
                    } else if (c == 9) {
                        if (!new File(str3).exists()) {
                            showDialog();
                            startDownload(str, b2, b2, b3, new HypnoticOrSpaceApplier(this, wallpaperItem2, 0));
                            return;
                        }
                        WallpaperUtils.setHypnoticClockBackgroundPath(this.context, str3);
                        WallpaperUtils.startServiceSafely(this.context, Clock2WallpaperService.class);
                        return;
                    } else {
                        return;
                    }
                }
                // Reached only for c == 1 (xperiaz01): both enclosing tests pass and the inner
                // chain is skipped.
                StringBuilder h7 = new StringBuilder().append(KKStoreTabHostActivity.storagePath);
                String str11 = File.separator;
                h7.append(str11);
                h7.append(str3);
                if (!new File(h7.toString()).exists()) {
                    showDialog();
                    // q0_2 receives 8 and false here.
                    startDownload(str, b2, b2, b3, new q0_2(this, 8, wallpaperItem2, false));
                    return;
                }
                WallpaperUtils.setXpzria01BackgroundPath(this.context, str3);
                WallpaperUtils.startServiceSafely(this.context, XperiaZ01WallpaperServices.class);
            } else if (!new File(new StringBuilder().append(KKStoreTabHostActivity.storagePath).append(File.separator).append(str3).toString()).exists()) {
                showDialog();
                startDownload(str, b2, b2, b3, new BezierOrZ03Applier(this, wallpaperItem2, 1));
            } else {
                WallpaperUtils.setXpzria03BackgroundPath(this.context, str3);
                WallpaperUtils.startServiceSafely(this.context, XperiaZ03WallpaperServices.class);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without attaching (false) because RecyclerView adds it itself; the
        // holder also receives this adapter.
        WallpaperViewHolder wallpaperViewHolder = new WallpaperViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.livewallpaper_list_item, viewGroup, false));
        return wallpaperViewHolder;
    }
}

/*
 * Acts as a single click listener shared by many screens: kind picks the action and fixes the type
 * that target is cast to. Kinds 0 to 10 each have their own case, and every other value goes to
 * the default, which calls onBackPressed on a WallpaperListActivity. Most cases read or change the
 * target's fields directly, such as the set-or-download flow of the video preview in kind 0 and
 * the theme filter popup in kind 8. Several cases also send analytics events after acting.
 */
package app.wallpaper2;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.sidebar.ToolsAdapter;
import app.theme.task.FilterApplyListener;
import app.theme.task.FilterDismissListener;
import app.util.CollectionUtils;
import app.wallpaper.WallpaperUtils;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.view.NativeRootView;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.StorageManageActivity;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.welrovan.theme.store.util.FlowLayout;
import com.tortadex.edit.ActionClickListener;
import com.tortadex.preview.PreviewLoader;
import com.tortadex.wallpaper.WallpaperListActivity;
import com.p.ad.billing.PrimeActivity;
import com.p.ad.billing.UpgradePrimeDialogActivity;
import com.umeng.analytics.MobclickAgent;

import dialog.ClickListenerHolder;

import java.io.File;
import java.util.ArrayList;

import prefs.PrefsHelper;

import com.welrovan.auto.wallpaper.settings.AboutActivity;

import wallpaper.store.ThumbCopyTask;

public final class ClickHandler implements View.OnClickListener
{
    /**
     * Set by the creator. A target of the wrong type for its kind fails with ClassCastException
     * only when the view is clicked.
     */
    public final int kind;
    public final Object target;
    
    public ClickHandler(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                final ArrayList selectedImages = ImageSelectorActivity.sSelectedImages;
                ((ImageSelectorActivity)this.target).confirmSelection();
                return;
            }
            case 9: {
                ((IconShapeSettingActivity)this.target).binding.shapeSwitch.toggle();
                return;
            }
            case 5: {
                final UpgradePrimeDialogActivity upgradePrimeDialogActivity = (UpgradePrimeDialogActivity)this.target;
                if (upgradePrimeDialogActivity.noShowCheckBox.isChecked()) {
                    // The no-show flag is stored only when the box is ticked; this click never
                    // clears a flag stored earlier.
                    PrefsHelper.getInstance(upgradePrimeDialogActivity).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                PrimeActivity.startPrimeActivity(upgradePrimeDialogActivity);
                final int showCount = UpgradePrimeDialogActivity.showCount;
                CollectionUtils.logEvent(upgradePrimeDialogActivity.getApplicationContext(), "new_prime_after_ad_other_time_pop_click_p ", "upgrate");
                return;
            }
            case 2: {
                final ToolsAdapter toolsAdapter = (ToolsAdapter)this.target;
                MobclickAgent.onEvent(toolsAdapter.context, "sidebar_click_tools");
                try {
                    // Any exception from opening the music tool is caught and printed, so the
                    // click cannot crash the sidebar, and the tools parameter event is logged only
                    // after a successful open.
                    BubbleTextView.openMusicTool(toolsAdapter.context);
                    CollectionUtils.logEventParam(toolsAdapter.context, "new_click_sidebar_tools_bar_para", "music");
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 1: {
                final Context context = (Context)this.target;
                // Every click opens a new StorageManageActivity and then sends two analytics
                // events.
                context.startActivity(new Intent(context, StorageManageActivity.class));
                MobclickAgent.onEvent(context, "sidebar_click_storage");
                MobclickAgent.onEvent(context, "new_click_sidebar_storage");
                return;
            }
            case 6: {
                final Context context = view.getContext();
                final String packageName = ((AboutActivity)this.target).getPackageName();
                final Intent intent = new Intent("android.intent.action.VIEW");
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets startActivity work from the
                // view's context even when it is not an activity.
                intent.setFlags(268435456);
                // Builds a store listing link for this app's own package name; setPackage first
                // limits the intent to the Play Store app.
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.setPackage("com.android.vending");
                try {
                    context.startActivity(intent);
                }
                catch (Exception ex) {
                    // retry without forcing the Play Store app
                    intent.setPackage((String)null);
                    try {
                        context.startActivity(intent);
                    }
                    catch (Exception ex2) {
                        // Reached only when no installed app handles market links; 0 is the short
                        // toast duration.
                        Toast.makeText(context, R.string.no_app_store, 0).show();
                    }
                }
                return;
            }
            case 10: {
                view = (NativeRootView)this.target;
                // 8 is View.GONE, so the native root view stops taking space in the layout, not
                // just drawing.
                view.setVisibility(8);
                view.getClass();
                return;
            }
            case 7: {
                final WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity)this.target;
                // Acts only in detail mode, so repeated clicks do nothing and each exit removes
                // the first preview child just once.
                if (wallpaperPickerActivity.showingDetail) {
                    // Leaving detail mode hides the detail panel, toolbar and apply and cancel
                    // buttons (8 is GONE), shows the list and bottom bar again (0 is VISIBLE) and
                    // scrolls back to the top.
                    wallpaperPickerActivity.detailPanel.setVisibility(8);
                    wallpaperPickerActivity.detailToolbar.setVisibility(8);
                    wallpaperPickerActivity.scrollView.scrollTo(0, 0);
                    wallpaperPickerActivity.previewContainer.removeViewAt(0);
                    wallpaperPickerActivity.wallpaperList.setVisibility(0);
                    wallpaperPickerActivity.bottomBar.setVisibility(0);
                    wallpaperPickerActivity.applyButton.setVisibility(8);
                    wallpaperPickerActivity.cancelButton.setVisibility(8);
                    wallpaperPickerActivity.showingDetail = false;
                }
                return;
            }
            case 8: {
                final int currentPage = NewThemeTabActivity.currentPage;
                final NewThemeTabActivity newThemeTabActivity = (NewThemeTabActivity)this.target;
                // The popup is 90% of the display width wide and 1.4 times that tall: a 1080 px
                // wide display gives 972 by 1360 px, since 972 × 1.4 = 1360.8 and the cast
                // truncates.
                final int n = (int)(newThemeTabActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.9f);
                final int n2 = (int)(n * 1.4f);
                final View inflate = LayoutInflater.from((Context)newThemeTabActivity).inflate(R.layout.new_theme_filter_popup, newThemeTabActivity.rootView, false);
                final LinearLayout linearLayout = (LinearLayout)inflate.findViewById(R.id.pop_filter_bottom);
                final TextView textView = (TextView)inflate.findViewById(R.id.pop_filter_bottom_cancel);
                final TextView textView2 = (TextView)inflate.findViewById(R.id.pop_filter_bottom_confirm);
                final FlowLayout flowLayout = (FlowLayout)inflate.findViewById(R.id.pop_filter_style_fl);
                final FlowLayout flowLayout2 = (FlowLayout)inflate.findViewById(R.id.pop_filter_shape_fl);
                final FlowLayout flowLayout3 = (FlowLayout)inflate.findViewById(R.id.pop_filter_color_fl);
                final FlowLayout flowLayout4 = (FlowLayout)inflate.findViewById(R.id.pop_filter_life_fl);
                // All four selections are cleared and rebuilt from selectedTags each time the
                // popup opens.
                newThemeTabActivity.selectedStyle = null;
                newThemeTabActivity.selectedShape = null;
                newThemeTabActivity.selectedColor = null;
                newThemeTabActivity.selectedLife = null;
                // map each selected tag to its index in the matching filter group
                for (int i = 0; i < newThemeTabActivity.selectedTags.size(); ++i) {
                    final String s = (String)newThemeTabActivity.selectedTags.get(i);
                    // Each tag is searched in style, then shape, then color, then life tags. The
                    // first group that contains it stores the tag's position as a string, such as
                    // "2", and later groups are skipped. A later tag from the same group
                    // overwrites an earlier one.
                    boolean b = false;
                    int n4 = 0;
                    while (true) {
                        // The loop breaks on a style match; reaching the end of styleTags runs the
                        // shape search once and then leaves the loop.
                        if (n4 < newThemeTabActivity.styleTags.size()) {
                            if (s.equals((String)newThemeTabActivity.styleTags.get(n4))) {
                                newThemeTabActivity.selectedStyle = String.valueOf(n4);
                                b = true;
                                break;
                            }
                            ++n4;
                        }
                        else {
                            if (!b) {
                                for (int j = 0; j < newThemeTabActivity.shapeTags.size(); ++j) {
                                    if (s.equals((String)newThemeTabActivity.shapeTags.get(j))) {
                                        newThemeTabActivity.selectedShape = String.valueOf(j);
                                        b = true;
                                        break;
                                    }
                                }
                                break;
                            }
                            break;
                        }
                    }
                    if (!b) {
                        for (int k = 0; k < newThemeTabActivity.colorTags.size(); ++k) {
                            if (s.equals((String)newThemeTabActivity.colorTags.get(k))) {
                                newThemeTabActivity.selectedColor = String.valueOf(k);
                                b = true;
                                break;
                            }
                        }
                    }
                    if (!b) {
                        for (int l = 0; l < newThemeTabActivity.lifeTags.size(); ++l) {
                            if (s.equals((String)newThemeTabActivity.lifeTags.get(l))) {
                                newThemeTabActivity.selectedLife = String.valueOf(l);
                                break;
                            }
                        }
                    }
                }
                // Each group's flow layout is filled with its tags and the stored index, which
                // stays null when no tag of that group was selected.
                newThemeTabActivity.setupFilterLayout(newThemeTabActivity.styleTags, flowLayout, newThemeTabActivity.selectedStyle);
                newThemeTabActivity.setupFilterLayout(newThemeTabActivity.shapeTags, flowLayout2, newThemeTabActivity.selectedShape);
                newThemeTabActivity.setupFilterLayout(newThemeTabActivity.colorTags, flowLayout3, newThemeTabActivity.selectedColor);
                newThemeTabActivity.setupFilterLayout(newThemeTabActivity.lifeTags, flowLayout4, newThemeTabActivity.selectedLife);
                // The bottom bar gets about a tenth of the popup height: 1360 / 9.66 gives 140 px.
                linearLayout.getLayoutParams().height = (int)(n2 / 9.66f);
                // The true argument makes the popup focusable, so it takes focus while it is
                // shown.
                final PopupWindow popupWindow = new PopupWindow(inflate, n, n2, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setAnimationStyle(R.style.animTranslate);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                // Gravity 17 is CENTER, so the popup opens centered over rootView.
                popupWindow.showAtLocation(newThemeTabActivity.rootView, 17, 0, 0);
                new Thread(new PreviewLoader(2, newThemeTabActivity, true)).start();
                // The confirm listener receives all four flow layouts and the popup; the cancel
                // button and the dismissal each get their own listener object.
                textView2.setOnClickListener((View.OnClickListener)new FilterApplyListener(newThemeTabActivity, flowLayout, flowLayout2, flowLayout3, flowLayout4, popupWindow));
                textView.setOnClickListener((View.OnClickListener)new ActionClickListener(popupWindow, 5));
                popupWindow.setOnDismissListener((PopupWindow.OnDismissListener)new FilterDismissListener(newThemeTabActivity));
                return;
            }
            case 0: {
                final VideoPreviewActivity videoPreviewActivity = (VideoPreviewActivity)this.target;
                // While the preview is playing, the click sets the video as the wallpaper and
                // closes the screen; otherwise it starts a download.
                if (videoPreviewActivity.videoView.isPlaying()) {
                    final WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(videoPreviewActivity.getApplicationContext()).getWallpaperInfo();
                    Context activity;
                    int n5;
                    // The switch-video path is taken when a live wallpaper is set and either the
                    // video wallpaper service is running or the live wallpaper comes from this
                    // app's package.
                    if (wallpaperInfo != null && (VideoWallpaperService.isRunning || wallpaperInfo.getPackageName().equals(videoPreviewActivity.getPackageName()))) {
                        // our live wallpaper is already active: just switch the video
                        final Intent intent2 = new Intent("change_video");
                        // setPackage keeps the broadcast inside this app.
                        intent2.setPackage(videoPreviewActivity.getPackageName());
                        videoPreviewActivity.sendBroadcast(intent2);
                        WallpaperUtils.setVideoPath(videoPreviewActivity.activity, videoPreviewActivity.videoPath);
                        WallpaperUtils.setVideoName(videoPreviewActivity.activity, videoPreviewActivity.videoName);
                        final String thumbnailUrl = videoPreviewActivity.thumbnailUrl;
                        if (thumbnailUrl != null) {
                            final String videoName = videoPreviewActivity.videoName;
                            final StringBuilder sb = new StringBuilder();
                            sb.append(KKStoreTabHostActivity.storagePath);
                            final String separator = File.separator;
                            sb.append(separator).append(".ThemePlay/wallpaper/thumb").append(separator).append("type_video_wallpaper");
                            // No separator is added between the prefix and the name, so a video
                            // named sea gives the thumb folder path followed by
                            // type_video_wallpapersea.png.
                            final String b2 = sb.append(videoName).append(".png").toString();
                            final File file = new File(b2);
                            // The old thumbnail is deleted first so the copy task writes a fresh
                            // one for the new video.
                            if (file.exists()) {
                                file.delete();
                            }
                            final String string = KKStoreTabHostActivity.storagePath + separator + ".ThemePlay/wallpaper/thumb";
                            final String thumbName = android.support.v4.media.a_2.i("type_video_wallpaper", videoName, ".png");
                            try {
                                // Exceptions from creating or starting the copy task are
                                // swallowed, so a thumbnail problem does not stop the wallpaper
                                // from being set.
                                new ThumbCopyTask(thumbnailUrl, string, thumbName).execute((Object[])new Void[0]);
                            }
                            catch (Exception ex3) {}
                        }
                        activity = videoPreviewActivity.activity;
                        n5 = R.string.second_set;
                    }
                    else {
                        // Both branches save the video path and name first, before the broadcast
                        // or the service request.
                        WallpaperUtils.setVideoPath(videoPreviewActivity.activity, videoPreviewActivity.videoPath);
                        WallpaperUtils.setVideoName(videoPreviewActivity.activity, videoPreviewActivity.videoName);
                        videoPreviewActivity.wallpaperService.runWithPermission(videoPreviewActivity.activity);
                        activity = videoPreviewActivity.activity;
                        n5 = R.string.first_set;
                    }
                    // Both branches end by showing a toast with their own message and closing the
                    // preview.
                    WallpaperUtils.makeToastWithResId(activity, n5, 1).show();
                    videoPreviewActivity.finish();
                }
                else {
                    // Making the button unclickable before the task starts keeps a second click
                    // from starting another download; the new task is also kept in the activity's
                    // downloadTask field.
                    videoPreviewActivity.downloadButton.setClickable(false);
                    (videoPreviewActivity.downloadTask = new VideoDownloadTask(videoPreviewActivity, videoPreviewActivity.videoUrl, videoPreviewActivity.thumbnailUrl, videoPreviewActivity.videoName, videoPreviewActivity.downloadButton)).execute((Object[])new String[0]);
                    CollectionUtils.logEvent(videoPreviewActivity.getApplicationContext(), "video_wp_click_download");
                }
                return;
            }
            case 4: {
                final ClickListenerHolder clickListenerHolder = (ClickListenerHolder)this.target;
                if (clickListenerHolder.listener != null) {
                    // The holder's listener, if any, runs before the dialog is dismissed, and
                    // dismissal happens even without a listener.
                    clickListenerHolder.listener.onClick(view);
                }
                clickListenerHolder.dismiss();
                return;
            }
            default: {
                ((WallpaperListActivity)this.target).onBackPressed();
            }
        }
    }
}

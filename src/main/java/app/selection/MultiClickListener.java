/*
 * Dispatches clicks to different actions according to the kind code chosen at construction. It
 * casts target to the type each branch needs. Several branches finish or cancel an activity.
 * Others return the selected apps, toggle an album list with an animation, forward to a stored
 * listener, open a style picker for a widget, or refresh a weather widget. The wallpaper-info and
 * theme-sort branches build Material dialogs. Kinds 7 and 8 reach into the theme store's first
 * tab. Any kind from 10 up, or a negative one, falls to the default branch, which finishes an
 * IconShapeSettingActivity.
 */
package app.selection;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.weather.widget.WidgetWeatherActivity;

import app.imageselector.ShowViewAnimatorListener;
import app.launcher.UiUtils;
import app.theme.task.ActivityHolder;
import app.util.CollectionUtils;
import appinfo.AppInfoItem;
import corner.settings.SingleChoiceListener;
import freestyle.ui.FreeStyleWidgetView;
import dialog.ClickListenerHolder;
import app.themetabs.FirstTabFragment;
import wallpaper2.EmptyDialogClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class MultiClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ChoseAppsActivity activity = (ChoseAppsActivity) target;
                // Closing with RESULT_CANCELED and no intent tells the caller the choice was
                // abandoned.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }return;
            case 1:
                SelectAppsActivity act = (SelectAppsActivity) target;
                // Outside multi-select mode this click does nothing.
                if (act.multiSelectMode) {
                    Intent intent = new Intent();
                    ArrayList<ComponentName> appNames = new ArrayList<>();
                    // Selection is read from the static allApps list, so it reflects every item
                    // toggled while the activity was open.
                    for (int i = 0; i < SelectAppsActivity.allApps.size(); i++) {
                        if (((AppInfoItem) SelectAppsActivity.allApps.get(i)).selected) {
                            appNames.add(((AppInfoItem) SelectAppsActivity.allApps.get(i)).componentName);
                        }
                    }
                    // Too few picks shows a toast and keeps the activity open. For example, with
                    // minSelectCount 3 and two apps ticked, nothing is returned.
                    if (appNames.size() < act.minSelectCount) {
                        Toast.makeText(act, "Please select at least " + act.minSelectCount + " apps", Toast.LENGTH_SHORT).show();
                    } else {
                        // The selected component names are returned under "extra_selected" with
                        // RESULT_OK.
                        intent.putExtra("extra_selected", appNames);
                        act.setResult(Activity.RESULT_OK, intent);
                        act.finish();
                    }
                }
                return;
            case 2:
                ((VideoPreviewActivity) target).finish();
                return;
            case 3: {
                ImageSelectorActivity activity = (ImageSelectorActivity) target;
                // Clicks are ignored until the albums have loaded. After that each click toggles
                // the album list.
                if (activity.albumsReady) {
                    if (activity.albumListShown) {
                        activity.hideAlbumList();
                    } else if (!activity.albumListShown) {
                        // The overlay is shown first, then the list slides up from its own height
                        // to 0 over 300 ms. The flag is set at once, so a second click during the
                        // animation hides the list.
                        activity.overlayView.setVisibility(View.VISIBLE);
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(activity.albumListView, "translationY",
                                activity.albumListView.getHeight(), 0).setDuration(300);
                        ShowViewAnimatorListener showViewAnimListener = new ShowViewAnimatorListener(activity);
                        mAnimatorTranslateY.addListener(showViewAnimListener);
                        mAnimatorTranslateY.start();
                        activity.albumListShown = true;
                    }
                }
            }return;
            case 4:
                ClickListenerHolder holder = (ClickListenerHolder) target;
                // Forwards the click only when a listener has been set; otherwise it is a no-op.
                if (holder.listener != null) holder.listener.onClick(v);
                return;
            case 5:
                FreeStyleWidgetView freeStyleWidgetView = (FreeStyleWidgetView) target;
                // A 48 dp size converted to pixels for this display is passed to the style picker
                // as extra_desktop_icon_size.
                int tempSize = UiUtils.dpToPx(48, freeStyleWidgetView.getResources().getDisplayMetrics());

                Context context = freeStyleWidgetView.getContext();
                int widgetId = freeStyleWidgetView.widgetId;
                int styleIndex = FreeStyleSelectStyleActivity.sSelectedStyle;
                Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
                // The widget id and drop flag tell FreeStyleSelectStyleActivity which widget the
                // chosen style applies to.
                intent.putExtra("appWidgetId", widgetId);
                intent.putExtra("extra_is_drop_widget", true);
                intent.putExtra("extra_desktop_icon_size", tempSize);
                context.startActivity(intent);
                return;
            case 6: {
                int pickerMode = WallpaperPickerActivity.sPickerMode;
                WallpaperPickerActivity activity = (WallpaperPickerActivity) target;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, CollectionUtils.getDialogTheme(activity));
                View infoView = LayoutInflater.from(builder.getContext())
                        .inflate(R.layout.wallpaper_picker_info_dialog, null);
                TextView titleView = (TextView) infoView.findViewById(R.id.info_pic_title);
                TextView timeView = (TextView) infoView.findViewById(R.id.info_pic_time);
                TextView widthView = (TextView) infoView.findViewById(R.id.info_pic_width);
                TextView heightView = (TextView) infoView.findViewById(R.id.info_pic_height);
                TextView sizeView = (TextView) infoView.findViewById(R.id.info_pic_size);
                TextView pathView = (TextView) infoView.findViewById(R.id.info_pic_path);
                File file = activity.currentFile;
                if (file != null) {
                    // The file's name, modified time and size are stored on the activity before
                    // they are shown.
                    activity.fileName = file.getName();
                    activity.fileTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(Long.valueOf(activity.currentFile.lastModified()));
                    try {
                        // Size is in whole kilobytes by integer division, so 1536 bytes shows as
                        // "1" and anything under 1024 bytes shows as "0".
                        activity.fileSizeKb = String.valueOf(activity.currentFile.length() / 1024L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Read only the image bounds
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoding only the bounds fills outWidth and outHeight without allocating
                    // pixels. If the file cannot be decoded, both read -1.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(activity.currentFile.getAbsolutePath(), options);
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    titleView.setText(activity.fileName);
                    timeView.setText(activity.fileTime);
                    widthView.setText("" + outWidth);
                    heightView.setText("" + outHeight);
                    sizeView.setText(activity.fileSizeKb + "kb");
                    pathView.setText(activity.currentFile.getPath());
                } else {
                    // These placeholders are filled only for the null-file case, in which the
                    // dialog is not shown.
                    titleView.setText("null");
                    timeView.setText("null");
                    widthView.setText("null");
                    heightView.setText("null");
                    sizeView.setText("null");
                    pathView.setText("null");
                }
                builder.setTitle(R.string.info_title);
                builder.setView(infoView);
                builder.setPositiveButton("OK", new EmptyDialogClickListener());
                // The dialog appears only when a file is set; otherwise a toast explains that no
                // picture is selected.
                if (activity.currentFile != null) {
                    builder.show();
                    Drawable background = builder.getBackground();
                    // The 24 dp corner radius is applied to the builder's background after show,
                    // and only when it is a MaterialShapeDrawable.
                    if (background instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) background)
                                .setCornerSize((int) (24 * Resources.getSystem().getDisplayMetrics().density));
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.info_pic_null).toString(), Toast.LENGTH_SHORT).show();
                }
            }return;
            case 7:
                Activity view = ((ActivityHolder) target).activity;
                FirstTabFragment tabHostthemeIndex = null;
                // Only a KKStoreTabHostActivity with an adapter and a view pager on page 0
                // qualifies. The fragment is looked up by the tag "f0".
                if (view instanceof KKStoreTabHostActivity && ((KKStoreTabHostActivity) view).tabAdapter != null) {
                    KKStoreTabHostActivity tmpApplyAct = (KKStoreTabHostActivity) view;
                    if (tmpApplyAct.viewPager != null) {
                        int currentPosition = tmpApplyAct.viewPager.getCurrentItem();
                        if (currentPosition == 0) {
                            Fragment fragment = tmpApplyAct.getSupportFragmentManager().findFragmentByTag(
                                    "f" + currentPosition);
                            if (fragment instanceof FirstTabFragment) {
                                tabHostthemeIndex = (FirstTabFragment) fragment;
                            }
                        }
                    }
                }
                // When the first tab is not found, the click does nothing; otherwise action 1 is
                // sent to it.
                if (tabHostthemeIndex != null) {
                    tabHostthemeIndex.handleTabAction(1);
                }
                return;
            case 8:
                FirstTabFragment fragment = (FirstTabFragment) target;
                // getContext is null once the fragment is detached, and no dialog is built then.
                if (fragment.getContext() != null) {
                    final MaterialAlertDialogBuilder mBuilder = new MaterialAlertDialogBuilder(fragment.getContext(),
                            R.style.LibTheme_MD_Dialog);

                    mBuilder.setTitle(R.string.theme_sort);
                    // Maps each row of the sort list to a sort value. It is handed to
                    // SingleChoiceListener with the fragment.
                    final int[] SORT_INDEXES = new int[] {0, 1, 2};
                    int checkedItem = 0;
                    String[] items = fragment.getResources().getStringArray(R.array.theme_sort_array);
                    int sortType = ThemeLatestView.sSortType;
                    SharedPreferences preferences = fragment.getContext().getSharedPreferences(
                            "store_pref_file", 0);
                    try {
                        // The saved sort choice from "store_pref_file" preselects a row. If none
                        // is saved, or reading it fails, the first row stays checked.
                        checkedItem = preferences.getInt("theme_latest_sort", 0);
                    } catch (Exception e) {
                        preferences.edit().remove("theme_latest_sort");
                    }
                    mBuilder.setSingleChoiceItems(items, checkedItem,
                            new SingleChoiceListener(1, fragment, SORT_INDEXES));
                    // Rounds the dialog corners to the theme card radius when the background is a
                    // MaterialShapeDrawable.
                    Drawable d = mBuilder.getBackground();
                    if (d instanceof MaterialShapeDrawable) {
                        float dialogCornerRadius = fragment.getResources()
                                .getDimension(R.dimen.theme_card_round_corner);
                        ((MaterialShapeDrawable) d).setCornerSize(dialogCornerRadius);
                    }
                    mBuilder.show();
                }
                return;
            case 9: {
                ArrayList widgets = WidgetWeatherActivity.items;
                WidgetWeatherActivity activity = (WidgetWeatherActivity) target;
                // Asks the activity's refresh controller to reload the weather data.
                activity.refreshController.refresh();
            }return;
            default:
                ((IconShapeSettingActivity) target).finish();
                return;
        }
    }
}

/*
 * Runs one of several unrelated click actions, chosen by actionId, on whatever object was stored
 * as target. Each branch casts target to the one type it needs, so the pair given to the
 * constructor must match, or the cast throws ClassCastException on click. The branches cover
 * showing the add-item sheet, reopening a color picker, opening the calculator, closing screens
 * and popups, the wallpaper picker and cropper, a store link with click tracking, a weather
 * refresh, and flipping the temperature unit. No state survives between clicks except what each
 * branch writes into its target.
 */
package com.tortadex.edit;

import android.view.View;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.weather.widget.WidgetWeatherActivity;

import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorSelectionRelay;
import app.launcher.UiUtils;
import app.sidebar.ToolsAdapter;
import helper.AppStoreHelper;
import app.theme.task.WallpaperApplyTask2;
import tiles.WallpaperTileInfo;
import app.usetime.DialogActionListener;
import app.util.CollectionUtils;
import app.weather.setting.PlaceInfo;
import app.weather.setting.WeatherSettingPage;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick; any value outside 0 to 8 falls to the default branch, which
     * casts target to WeatherSettingPage.
     */
    public final int actionId;
    public final Object target;

    /**
     * Note the argument order: target comes first, then actionId.
     */
    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // actionId tells which kind of object target is
        switch (actionId) {
            case 0: {
                // A new sheet is created on every click and shown under the tag "bottomCfg".
                new AddItemBottomSheet().show(((EditActivity) target).getSupportFragmentManager(), "bottomCfg");
                return;
            }
            case 1: {
                ColorPickerDialog pickerDialog = ((ColorPickerPalette) target).dialog;
                // Opens a new picker that starts from the current dialog's activity, selected
                // color and transparency flag, with a relay built around the current dialog.
                ColorPickerDialog.showColorPickerDialog(pickerDialog.getActivity(), pickerDialog.selectedColor, pickerDialog.showTransparency, new ColorSelectionRelay(pickerDialog));
                return;
            }
            case 2: {
                ToolsAdapter adapter = (ToolsAdapter) target;
                // Two analytics events frame the calculator launch: a plain click event first,
                // then a parameterized one tagged "calc".
                com.umeng.analytics.MobclickAgent.onEvent(adapter.context, "sidebar_click_tools");
                com.welrovan.sidebar.BubbleTextView.openCalculator(adapter.context);
                CollectionUtils.logEvent(adapter.context, "new_click_sidebar_tools_bar_para", "calc");
                return;
            }
            case 3: {
                ((com.p.ad.billing.PrimeActivity) target).finish();
                return;
            }
            case 4: {
                com.android.wallpaperpicker.WallpaperPickerActivity wallpaperPickerActivity = (com.android.wallpaperpicker.WallpaperPickerActivity) target;
                // Switches between the list and the detail view of the picked tile.
                if (wallpaperPickerActivity.showingDetail) {
                    // Leaving the detail view hides its panel, toolbar and buttons, scrolls back
                    // to the top and shows the list again; clearing showingDetail makes the next
                    // click take the other branch.
                    wallpaperPickerActivity.detailPanel.setVisibility(View.GONE);
                    wallpaperPickerActivity.detailToolbar.setVisibility(View.GONE);
                    wallpaperPickerActivity.applyButton.setVisibility(View.GONE);
                    wallpaperPickerActivity.infoButton.setVisibility(View.GONE);
                    wallpaperPickerActivity.scrollView.scrollTo(0, 0);
                    wallpaperPickerActivity.wallpaperList.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.bottomBar.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.cancelButton.setVisibility(View.GONE);
                    wallpaperPickerActivity.showingDetail = (false);
                    return;
                } else {
                    wallpaperPickerActivity.wallpaperList.setVisibility(View.GONE);
                    wallpaperPickerActivity.bottomBar.setVisibility(View.GONE);
                    wallpaperPickerActivity.systemWallpaperView.setVisibility(View.GONE);
                    // Entering the detail view inserts a tile view for a new WallpaperTileInfo at
                    // index 0 of the preview container, so it sits beneath any children already
                    // there.
                    wallpaperPickerActivity.previewContainer.addView(wallpaperPickerActivity.createTileView(wallpaperPickerActivity.previewContainer, new WallpaperTileInfo(), false), 0);
                    wallpaperPickerActivity.detailPanel.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.detailToolbar.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.applyButton.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.cancelButton.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.showingDetail = (true);
                    return;
                }
            }
            case 5: {
                ((android.widget.PopupWindow) target).dismiss();
                return;
            }
            case 6: {
                // When a wallpaper target can be chosen, a list dialog asks which one; otherwise
                // the wallpaper is applied at once in the background.
                boolean jalraRoEnable = AppStoreHelper.canChooseWallpaperTarget();
                com.welrovan.theme.store.WallpaperCropperActivity wallpaperCropperActivity = (com.welrovan.theme.store.WallpaperCropperActivity) target;
                if (jalraRoEnable) {
                    // The chosen list item is delivered to DialogActionListener with code 3.
                    com.google.android.material.dialog.MaterialAlertDialogBuilder alertBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(wallpaperCropperActivity, com.welrovan.plauncher.R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                    alertBuilder.setTitle(com.welrovan.plauncher.R.string.wallpaper_instructions)
                            .setItems(com.welrovan.plauncher.R.array.which_wallpaper_options, new DialogActionListener(this, 3)).show();
                    // Corners are rounded only when the builder's background is a
                    // MaterialShapeDrawable; any other drawable is left as it is.
                    android.graphics.drawable.Drawable background = alertBuilder.getBackground();
                    if (background instanceof com.google.android.material.shape.MaterialShapeDrawable) {
                        com.google.android.material.shape.MaterialShapeDrawable materialShapeDrawable = (com.google.android.material.shape.MaterialShapeDrawable) background;
                        materialShapeDrawable.setCornerSize(wallpaperCropperActivity.getResources().getDimension(com.welrovan.plauncher.R.dimen.round_corner_28));
                    }
                } else {
                    android.os.AsyncTask<Void, ?, ?> asyncTask = new WallpaperApplyTask2(wallpaperCropperActivity, wallpaperCropperActivity, 1);
                    // THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting
                    // behind other AsyncTasks on the default serial executor.
                    asyncTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                }
                return;
            }
            case 7: {
                com.da.config.activity.AppRecommendActivity recommendActivity = (com.da.config.activity.AppRecommendActivity) target;
                String pkgName = recommendActivity.recommendApp.packageName;
                // Tries the Play Store app first. If the intent does not resolve, or startActivity
                // throws, success stays false and the web fallback below runs.
                android.content.Intent intentToMarket = new android.content.Intent(android.content.Intent.ACTION_VIEW);
                intentToMarket.setData(android.net.Uri.parse("market://details?id=" + pkgName));
                intentToMarket.setPackage("com.android.vending");
                android.content.ComponentName componentName = intentToMarket.resolveActivity(recommendActivity.getPackageManager());
                boolean success = false;
                if (componentName != null) {
                    intentToMarket.setComponent(componentName);
                    try {
                        recommendActivity.startActivity(intentToMarket);
                        success = true;
                    } catch (Exception ignored) {
                    }
                }
                if (!success) {
                    // Component and package must be cleared, or the https intent would still be
                    // pinned to the store app that just failed.
                    intentToMarket.setComponent(null);
                    intentToMarket.setData(android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
                    intentToMarket.setPackage(null);
                    UiUtils.startActivitySafely(recommendActivity, intentToMarket);
                }
                String pkgName2 = recommendActivity.recommendApp.packageName;
                // Records the clicked package in a string set; clicking the same app twice leaves
                // one entry. commit writes synchronously before the event is logged.
                android.content.SharedPreferences sharedPreferences = recommendActivity.getSharedPreferences("mix_ad_pref", 0);
                // Copy: the set returned by getStringSet must not be modified in place
                java.util.Set<String> lastClickPkgSet = new java.util.HashSet<>(sharedPreferences.getStringSet("pref_last_click_pkg", new java.util.HashSet<>()));
                lastClickPkgSet.add(pkgName2);
                sharedPreferences.edit().putStringSet("pref_last_click_pkg", lastClickPkgSet).commit();
                CollectionUtils.logEvent(recommendActivity, "ad_ourapp_click_p", recommendActivity.recommendApp.packageName);
                return;
            }
            case 8: {
                WidgetWeatherActivity activity = ((WidgetWeatherActivity) target);
                PlaceInfo place = activity.currentPlace;
                if (place != null) {
                    // With a saved place the weather is refreshed for it; without one, the
                    // settings page opens to pick a place.
                    activity.requestMode = (1);
                    // requestMode and isRequesting are set before loadWeather is called.
                    activity.isRequesting = (true);
                    activity.loadWeather(place, activity);
                } else {
                    activity.settingPage.showSettings();
                }
                // The refresh animation starts in both cases, whether the weather is reloaded or
                // the settings page is opened.
                if (activity.refreshView != null) {
                    activity.refreshView.startAnimation(activity.refreshAnimation);
                }
                return;
            }
            default: {
                WeatherSettingPage settingPage = (WeatherSettingPage) target;
                // The switch is flipped first, and its new state picks the unit: checked gives
                // "C", unchecked gives "F".
                settingPage.unitSwitch.setChecked(!settingPage.unitSwitch.isChecked());
                String unit;
                if (settingPage.unitSwitch.isChecked()) {
                    // Only puts the value into the activity's editor; nothing here commits or
                    // applies it.
                    settingPage.activity.prefsEditor.putString("unit", unit = "C");
                } else {
                    settingPage.activity.prefsEditor.putString("unit", unit = "F");
                }
                settingPage.activity.unit = unit;
            }
        }
    }
}

/*
 * Routes clicks from many unrelated screens through one listener: the constructor stores an
 * untyped target and an action id, and onClick switches on the id, casts the target to the type
 * that case expects and runs that screen's action. The id and target must be paired correctly,
 * since a mismatched pair fails with a ClassCastException at click time. Cases open battery usage
 * settings, launch the camera, dismiss the prime upsell, save free-style and corner-style choices,
 * drive a theme download button, toggle a theme like and log a search toolbar event; any other id
 * closes the recommend screen.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.sidebar.ToolsAdapter;
import app.theme.task.DownloadListener;
import app.theme.task.DownloadTask;
import app.freestyle.widget.AppLaunchItem;
import app.freestyle.widget.FreeStyleAdapter;
import app.freestyle.widget.AdapterConfig;
import app.freestyle.widget.FreeStyleHelper;
import app.wallpaper3.ThemeData;
import helper.AppStoreHelper;
import prefs.PrefsHelper;
import app.util.CollectionUtils;
import app.wallpaper.WallpaperUtils;

import com.da.config.activity.AppRecommendActivity;
import com.example.search.SearchActivity;
import com.google.gson.Gson;
import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeConstants;
import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.p.ad.billing.UpgradePrimeDialogActivity;
import com.umeng.analytics.MobclickAgent;

import rounded.corners.roundcorner.CornerStyleActivity;

public final class SidebarClickListener2 implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; ids 0 to 7 have their own cases and anything else
     * falls to the default.
     */
    public final int actionId;
    /**
     * Held as Object so one class can serve every case; its runtime type has to match what the
     * chosen case casts it to.
     */
    public final Object target;

    public SidebarClickListener2(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        Object target2 = this.target;
        switch (i) {
            case 0:
                SidebarContainerView sidebarContainerView = (SidebarContainerView) this.target;
                Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                intent.setFlags(0x10000000);
                // If no activity resolves the power usage intent, the exception is swallowed and
                // the click does nothing.
                try {
                    sidebarContainerView.getContext().startActivity(intent);
                } catch (Exception e) {
                    return;
                }
                return;
            case 1:
                ToolsAdapter toolsAdapter = (ToolsAdapter) this.target;
                Context context = toolsAdapter.context;
                // The analytics event is sent before the camera attempt, so it is counted even
                // when opening the camera fails.
                MobclickAgent.onEvent(context, "sidebar_click_tools");
                try {
                    BubbleTextView.openCamera(toolsAdapter.context);
                    CollectionUtils.logEvent(context, "new_click_sidebar_tools_bar_para","camera");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            case 2:
                UpgradePrimeDialogActivity upgradePrimeDialogActivity = (UpgradePrimeDialogActivity) this.target;
                // The opt-out is only persisted when the box is ticked; an unticked box leaves any
                // earlier opt-out untouched.
                if (upgradePrimeDialogActivity.noShowCheckBox.isChecked()) {
                    PrefsHelper.getInstance(upgradePrimeDialogActivity).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                int popupCount = UpgradePrimeDialogActivity.showCount;
                CollectionUtils.logEvent(upgradePrimeDialogActivity.getApplicationContext(), "new_prime_after_ad_other_time_pop_click_p " , "later");
                upgradePrimeDialogActivity.finish();
                return;
            case 3:
                FreeStyleSettingActivity freeStyleSettingActivity = (FreeStyleSettingActivity) this.target;
                freeStyleSettingActivity.adapter.getClass();
                // Only the OK button saves; any other view wired to this case just closes the
                // screen without setting a result.
                if (view.getId() == R.id.ok) {
                    AppLaunchItem appLaunchItem = freeStyleSettingActivity.adapter;
                    String str = "";
                    // Saves an empty string when the adapter is not a FreeStyleAdapter or has no
                    // item, otherwise the item serialized to JSON with Gson.
                    if (!(appLaunchItem instanceof FreeStyleAdapter) || ((FreeStyleAdapter) appLaunchItem).item == null) {
                        FreeStyleHelper.saveConfig(freeStyleSettingActivity, freeStyleSettingActivity.styleId, str);
                    } else {
                        FreeStyleHelper.saveConfig(freeStyleSettingActivity, freeStyleSettingActivity.styleId, new Gson().toJson(((FreeStyleAdapter) freeStyleSettingActivity.adapter).item));
                    }
                    // The adapter is cast to AdapterConfig here, so every adapter used on
                    // this screen must implement it.
                    FreeStyleHelper.saveSwitchPattern(freeStyleSettingActivity, freeStyleSettingActivity.styleId, ((AdapterConfig) freeStyleSettingActivity.adapter).getStyleId());
                    FreeStyleHelper.saveAppInfos(freeStyleSettingActivity, freeStyleSettingActivity.styleId, freeStyleSettingActivity.appInfos);
                    FreeStyleHelper.saveAppsCount(freeStyleSettingActivity, freeStyleSettingActivity.styleId, ((AdapterConfig) freeStyleSettingActivity.adapter).getItemCount());
                    // Shape size, icon size and title visibility are reset to defaults on each
                    // save, so earlier per-style tweaks are discarded.
                    FreeStyleHelper.resetShapeSize(freeStyleSettingActivity, freeStyleSettingActivity.styleId);
                    FreeStyleHelper.resetIconSize(freeStyleSettingActivity, freeStyleSettingActivity.styleId);
                    FreeStyleHelper.saveEnableAppTitle(freeStyleSettingActivity, freeStyleSettingActivity.styleId, true);
                    // -1 is Activity.RESULT_OK, telling the caller the configuration changed.
                    freeStyleSettingActivity.setResult(-1);
                }
                freeStyleSettingActivity.finish();
                return;
            case 4:
                CornerStyleActivity cornerStyleActivity = (CornerStyleActivity) this.target;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(cornerStyleActivity);
                int i2 = cornerStyleActivity.styleAdapter.selectedStyle;
                // The selection is committed before it is applied to the corner view and the
                // screen closes.
                sharedPreferences.edit().putInt("pref_style_selected", i2).commit();
                cornerStyleActivity.cornerView.setStyle(cornerStyleActivity.styleAdapter.selectedStyle);
                cornerStyleActivity.finish();
                return;
            case 5:
                DownLoadButton downLoadButton = (DownLoadButton) target2;
                DownloadListener downloadListener = downLoadButton.downloadHelper;
                // Without a download helper the button ignores clicks.
                if (downloadListener == null) {
                    return;
                }
                int state = downLoadButton.state;
                // The helper is cast to ThemeDownloadActivity, so this case works only when the
                // button lives on that screen.
                ThemeDownloadActivity mActivity = (ThemeDownloadActivity) downloadListener;
                if (!AppStoreHelper.isNetworkAvailable(mActivity.getApplicationContext())) {
                    WallpaperUtils.makeToastWithResId(mActivity, R.string.network_error, Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    ThemeData themeData = mActivity.themeData;
                    // Test themes are gated: the download goes ahead for a regular theme, or when
                    // the launcher flag is set or the store dialog was already shown; otherwise
                    // the prime screen is opened.
                    if (!themeData.isTestTheme || mActivity.isD3dLauncher || KKStoreTabHostActivity.dialogShown) {
                        // The inner check also refuses an empty zip URL, reusing the network error
                        // toast for that case.
                        if (!AppStoreHelper.isNetworkAvailable(mActivity.getApplicationContext()) || TextUtils.isEmpty(themeData.imgZipUrl)) {
                            WallpaperUtils.makeToastWithResId(mActivity, R.string.network_error, Toast.LENGTH_SHORT).show();
                        } else if (mActivity.binding.themeDownloadButton.state == 0) {
                            // The task is run on the thread pool executor, so it does not queue
                            // behind other AsyncTasks on the serial one.
                            new DownloadTask(mActivity, themeData.imgZipUrl, themeData.imgFilePath, mActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                    } else {
                        // The prime screen is looked up by a bare action limited to this package;
                        // if that fails a prefixed action is tried, and a failure of both is
                        // ignored.
                        Intent primeActivityIntent = new Intent("PrimeActivity");
                        primeActivityIntent.setPackage(mActivity.getPackageName());
                        primeActivityIntent.setFlags(0x10000000);
                        try {
                            mActivity.startActivity(primeActivityIntent);
                        } catch (Exception e3) {
                            Intent primeActivityIntent2 = new Intent("com.welrovan.PrimeActivity");
                            primeActivityIntent2.setPackage(mActivity.getPackageName());
                            primeActivityIntent2.setFlags(0x10000000);
                            try {
                                mActivity.startActivity(primeActivityIntent2);
                            } catch (Exception e4) {
                            }
                        }
                    }
                } else if (state == 2) {
                    mActivity.applyTheme();
                    mActivity.getClass();
                }
                return;
            case 6:
                ThemeApplyActivity themeApplyActivity = (ThemeApplyActivity) target2;
                ThemeData themeData2 = themeApplyActivity.themeInfo;
                String likeKey;
                // A non-null zip URL marks a downloadable theme keyed by themeName; otherwise the
                // theme is keyed by themePackageName and uses the third-party like count. The same
                // choice is repeated below for every read and write.
                if (themeData2.imgZipUrl != null) {
                    likeKey = themeData2.themeName;
                    themeApplyActivity.likeCount = ThemeConstants.getThemeLikeNum(themeApplyActivity, themeData2.themeLikeCount, likeKey);
                    likeKey = themeApplyActivity.themeInfo.themeName;
                } else {
                    String themePackageName = themeData2.themePackageName;
                    themeApplyActivity.likeCount = ThemeConstants.getThemeLikeNum(themeApplyActivity, themeData2.thirdPartyLikeCount, themePackageName);
                    likeKey = themeApplyActivity.themeInfo.themePackageName;
                }
                // The stored liked flag decides the direction: not liked adds one, liked removes
                // one.
                themeApplyActivity.isLiked = ThemeConstants.getThemeIsLike(themeApplyActivity, likeKey);
                // Example: a stored count of 12 that is not liked shows 13, saves 13 under the
                // key, copies 13 into the matching ThemeData field and marks the theme liked.
                if (!themeApplyActivity.isLiked) {
                    ThemeConstants.setLikeNumAdd(themeApplyActivity.themeInfo);
                    themeApplyActivity.binding.likeCountText.setText(""+ (themeApplyActivity.likeCount + 1));
                    ThemeData themeData5 = themeApplyActivity.themeInfo;
                    String themeName = themeData5.imgZipUrl != null ? themeData5.themeName : themeData5.themePackageName;
                    ThemeConstants.setThemeLikeNum(themeApplyActivity, themeApplyActivity.likeCount + 1, themeName);
                    ThemeData themeData6 = themeApplyActivity.themeInfo;
                    if (themeData6.imgZipUrl != null) {
                        themeData6.themeLikeCount = themeApplyActivity.likeCount + 1;
                    } else {
                        themeData6.thirdPartyLikeCount = themeApplyActivity.likeCount + 1;
                    }
                    themeApplyActivity.binding.likeIcon.setImageResource(R.drawable.ic_love_selected);
                    ThemeData themeData7 = themeApplyActivity.themeInfo;
                    ThemeConstants.setThemeIsLike(themeApplyActivity, themeData7.imgZipUrl != null ? themeData7.themeName : themeData7.themePackageName, true);
                    themeApplyActivity.themeInfo.isLike = true;
                    return;
                }
                // The unlike path mirrors the like path with the count minus one, e.g. 13 becomes
                // 12, and the plain heart icon.
                ThemeConstants.setLikeNumMin(themeApplyActivity.themeInfo);
                themeApplyActivity.binding.likeCountText.setText(""+ (themeApplyActivity.likeCount - 1));
                ThemeData themeData8 = themeApplyActivity.themeInfo;
                String themeName2 = themeData8.imgZipUrl != null ? themeData8.themeName : themeData8.themePackageName;
                ThemeConstants.setThemeLikeNum(themeApplyActivity, themeApplyActivity.likeCount - 1, themeName2);
                ThemeData themeData9 = themeApplyActivity.themeInfo;
                if (themeData9.imgZipUrl != null) {
                    themeData9.themeLikeCount = themeApplyActivity.likeCount - 1;
                } else {
                    themeData9.thirdPartyLikeCount = themeApplyActivity.likeCount - 1;
                }
                themeApplyActivity.binding.likeIcon.setImageResource(R.drawable.ic_love);
                ThemeData themeData10 = themeApplyActivity.themeInfo;
                ThemeConstants.setThemeIsLike(themeApplyActivity, themeData10.imgZipUrl != null ? themeData10.themeName : themeData10.themePackageName, false);
                themeApplyActivity.themeInfo.isLike = false;
                return;
            case 7:
                SearchActivity searchActivity = (SearchActivity) target2;
                // Only logs the analytics event; the click has no other effect.
                MobclickAgent.onEvent(searchActivity.context, "search_SE_toolbar");
                return;
            // Any id without its own case lands here, so the target must be an
            // AppRecommendActivity.
            default:
                ((AppRecommendActivity) target2).finish();
                return;
        }
    }
}

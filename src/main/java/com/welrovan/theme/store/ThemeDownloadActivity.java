/*
 * Shows the detail screen for one store theme passed in as a serialized ThemeData: its name, size
 * and like count, a horizontal snapping strip of preview images with page dots, and a download
 * button that holds this activity as its helper. applyTheme marks the theme as applied, broadcasts
 * download and apply requests limited to this app's own package, shows a non-cancelable applying
 * dialog and, if the apply-wallpaper switch is checked, loads the theme's wallpaper file on a
 * background executor. A package-private receiver is registered in onCreate and unregistered in
 * onDestroy. When running under one specific host package, onCreate also logs rating-prompt
 * timings and advances a persisted click counter.
 */
package com.welrovan.theme.store;

import app.selection.LoadAppsTask;

import app.wallpaper2.WallpaperEventReceiver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeConstants;
import com.umeng.analytics.MobclickAgent;

import app.wallpaper.WallpaperUtils;

import helper.AppStoreHelper;
import common.ApplyingDialog;

import wallpaper.AppUtils;

import app.databinding2.ThemeBaseBinding;
import app.wallpaper3.ThemeData;
import app.launcher.UiUtils;
import app.util.CollectionUtils;
import app.theme.task.DownloadListener;
import app.theme.task.ImageLoadTarget;
import app.theme.task.NavBarPaddingListener;
import app.theme.task.ThemeDownloadAdapter;
import app.theme.task.ThemeScrollSnapListener;

import prefs.PrefsHelper;

import io.IoUtils;
import net.ServerSetting;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ThemeDownloadActivity extends AppCompatActivity implements DownloadListener {

  /**
   * Only used to drop pending callbacks and messages, both when the network is missing and in
   * onDestroy.
   */
  public final Handler handler = new Handler();

  public ThemeBaseBinding binding;

  /**
   * Stays null when the intent has no "theme_data" extra; the preview, like and title setup in
   * onCreate is then skipped.
   */
  public ThemeData themeData;

  public boolean isD3dLauncher;
  public int themeLikeNum;
  /**
   * Liking is one-way here: the click handler can set this to true but nothing in this class sets
   * it back to false.
   */
  public boolean isThemeLiked;

  public WallpaperEventReceiver finishReceiver;

  //存放各预览图片url地址
  public String[] previewUrls;

  //同时是否显示 theme_tags占位图
  public boolean usingCustomPreview = false;

  /**
   * Non-null once applyTheme has shown the dialog, and from then on onBackPressed ignores the back
   * key.
   */
  public ApplyingDialog progressDialog;

  // 存储临时 IconShape 主题名称
  public String iconShape = "";

  /**
   * Reset to an empty string on every onResume.
   */
  public String pendingState;

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    WallpaperUtils.createDirectories();

    // Called before the content view is set so the layout can draw behind the system bars; the
    // insets listeners below then pad the root and bottom container.
    EdgeToEdge.enable(this);

    super.onCreate(savedInstanceState);

    UiUtils.hideSystemUi(getWindow());
    UiUtils.applyCutoutMode(getWindow());

    binding = DataBindingUtil.setContentView(this, R.layout.theme_download_activity);

    UiUtils.setInsetsPadding(binding.rootLayout, false);

    ViewCompat.setOnApplyWindowInsetsListener(binding.bottomContainer , new NavBarPaddingListener());

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // A missing network only shows a toast; the screen is still built and the download button
    // stays in place.
    if (!AppStoreHelper.isNetworkAvailable(getApplicationContext())) {
      handler.removeCallbacksAndMessages(null);
      WallpaperUtils.makeToastWithResId(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    binding.themeChangeIconShape.setVisibility(View.INVISIBLE);

    binding.themeDownloadButton.setTextSize(15);

    themeData = (ThemeData) getIntent().getSerializableExtra("theme_data");
    if (themeData != null) {
      binding.themeName.setText(themeData.themeName);
      binding.themeDownloadButton.updateThemeDownloadSize(themeData.zipSize);
      binding.themeSize.setText(themeData.zipSize + "M");

      // An empty download URL is only reported to analytics with the theme name; the screen still
      // opens.
      if (TextUtils.isEmpty(themeData.imgZipUrl)) {
        MobclickAgent.reportError(this ,"空的主题下载链接 " + themeData.themeName );
      }

      ArrayList<String> arrayUrls;
      // Tag images take priority over the regular previews, and usingCustomPreview records which
      // source was chosen.
      if (CollectionUtils.isNotEmpty(themeData.themeTags)) {
        //从theme_tags中获取数据源
        arrayUrls = new ArrayList<>(themeData.themeTags);
        usingCustomPreview = true;

      } else {
        //默认的数据源
        arrayUrls = new ArrayList<>(themeData.themePreviews);
      }

      //尝试先删除第一张图片
      if (arrayUrls.size() >= 3) {
        // With three or more URLs the first is dropped, so 4 URLs become 3 while 2 URLs stay 2;
        // the page dots below are built from this trimmed list.
        arrayUrls.remove(0);
      }

      //覆盖url
      previewUrls = new String[arrayUrls.size()];
      for (int i = 0; i < 3; i++) {
        if (i >= arrayUrls.size()) {
          break;
        }
        previewUrls[i] = arrayUrls.get(i);
        String thisUrl = previewUrls[i];
      }

      //load the data of theme like.
      themeLikeNum = ThemeConstants.getThemeLikeNum(this,themeData.themeLikeCount,themeData.themeName);
      isThemeLiked = ThemeConstants.getThemeIsLike(this,themeData.themeName);
      // reset a local like count that is out of range of the server count
      if(themeLikeNum-themeData.themeLikeCount>1 || themeLikeNum-themeData.themeLikeCount<0){
        themeLikeNum = themeData.themeLikeCount;
        ThemeConstants.setThemeLikeNum(this,themeData.themeLikeCount,themeData.themeName);
      }
      binding.themeLikeNum.setText(""+themeLikeNum);
      themeData.isLike = isThemeLiked;
      binding.icLove.setImageResource(isThemeLiked?R.drawable.ic_love_selected:R.drawable.ic_love);
      // The animation plays on every tap, but the count only rises once, only with a network
      // connection, and the new count and liked flag are saved per theme name.
      binding.themeLikeContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //设置点赞效果
          binding.icLove.setSelected(true);
          binding.icLove.startAnimation(AnimationUtils.loadAnimation(ThemeDownloadActivity.this, R.anim.anim_like));
          if(!isThemeLiked){
            if(!AppStoreHelper.isNetworkAvailable(ThemeDownloadActivity.this)){
              WallpaperUtils.makeToastWithResId(ThemeDownloadActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
              return;
            }
            binding.icLove.setImageResource(R.drawable.ic_love_selected);
            isThemeLiked = true;
            themeLikeNum++;
            binding.themeLikeNum.setText(""+themeLikeNum);
            ThemeConstants.setThemeLikeNum(ThemeDownloadActivity.this, themeLikeNum, themeData.themeName);
            ThemeConstants.setThemeIsLike(ThemeDownloadActivity.this, themeData.themeName, true);
          }
        }
      });

      AppStoreHelper.readScreenMetrics(getResources());
      AppStoreHelper.getScreenWidth(this);
      AppStoreHelper.dpToPx(this, 74f);
      AppStoreHelper.dpToPx(this, 43f);

      // The first regular preview is fetched at 100 by 100 pixels through ServerSetting.resolve
      // and handed to ImageLoadTarget with index 0, even when tag images feed the strip.
      if (CollectionUtils.isNotEmpty(themeData.themePreviews)) {
        String imgUrl = themeData.themePreviews.get(0);
        if (!TextUtils.isEmpty(imgUrl)){
          Glide.with(this).load(ServerSetting.resolve(imgUrl)).override(100, 100)
                  .into(new ImageLoadTarget(this,0));
        }

      }


      binding.recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
      ThemeDownloadAdapter adapter = new ThemeDownloadAdapter(this);
      binding.recyclerview.setAdapter(adapter);

      // Snaps the horizontal strip to one page per fling; the same helper is given to the scroll
      // listener below.
      PagerSnapHelper helper= new PagerSnapHelper();
      helper.attachToRecyclerView(binding.recyclerview);

      LayoutInflater layoutInflater = getLayoutInflater();
      binding.bottomContainerLeft.removeAllViews();
      // Inflates one dot per trimmed preview URL, attaching each to the container, and marks only
      // the first as selected.
      for (int i = 0; i < arrayUrls.size(); i++) {
        layoutInflater.inflate(R.layout.theme_download_page_indicator_item, binding.bottomContainerLeft, true);
        if (i == 0) {
          binding.bottomContainerLeft.getChildAt(0).setSelected(true);
        }
      }

      binding.recyclerview.addOnScrollListener(new ThemeScrollSnapListener(this,helper));

    }

    setSupportActionBar(binding.toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setTitle(themeData.themeName);
    }

    if (themeData != null) {
      binding.toolbar.setTitle(themeData.themeName);
      binding.toolbar.setTitleTextColor(Color.WHITE);
      Drawable drawable = binding.toolbar.getNavigationIcon();
      if (drawable != null) {
        DrawableCompat.setTint(drawable, 0xFFFFFFFF);
      }
    }

    binding.themeDownloadButton.downloadHelper = this;

    // True only when the app's package name equals one fixed launcher package.
    isD3dLauncher = "launcher.d3d.launcher".equals(getPackageName());

    // Listens only for this app's package-prefixed theme-apply-finish action and is not exported;
    // onDestroy unregisters it.
    finishReceiver = new WallpaperEventReceiver(this, 7);
    ContextCompat.registerReceiver(this, finishReceiver,
        new IntentFilter(getPackageName() + "_THEME_APPLY_FINISH_ACTION"),
        ContextCompat.RECEIVER_NOT_EXPORTED);

    if(getPackageName().equals("com.winner.launcher")){
      // The first timestamp takes precedence; an elapsed time over 10 seconds is logged in whole
      // seconds, so 25,400 ms is logged as "25", then the prompt flag is cleared and the marker
      // path under the storage directory is created.
      if(AppUtils.lastCheckTime1 != -1 && (System.currentTimeMillis() - AppUtils.lastCheckTime1) > 10000){
        String seconds = "" + ((System.currentTimeMillis() - AppUtils.lastCheckTime1)/1000);
        CollectionUtils.logEvent(this, "new_rating_free_prime_click_rate_sec_p", seconds);
        PrefsHelper.getInstance(this).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);

        File dir_rate = new File(KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/" + "/.rate_prime/");
        if (!dir_rate.exists()){
          try {
            dir_rate.createNewFile();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      } else if(AppUtils.lastCheckTime2 != -1 && (System.currentTimeMillis() - AppUtils.lastCheckTime2) > 10000){
        String seconds = "" + ((System.currentTimeMillis() - AppUtils.lastCheckTime2)/1000);
        CollectionUtils.logEvent(this, "new_rating_noad_user_click_rate_sec_p", seconds);
        PrefsHelper.getInstance(this).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
        File dir_rate = new File(KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/" + "/.rate_prime/");
        if (!dir_rate.exists()){
          try {
            dir_rate.createNewFile();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      // Both timestamps are reset to -1 so a recorded time is logged at most once, even when it
      // was 10 seconds or less.
      AppUtils.lastCheckTime1 = -1;
      AppUtils.lastCheckTime2 = -1;

      // While the flag is still true, an existing marker clears the flag and ends onCreate early,
      // so the click counter is not advanced.
      if(PrefsHelper.getInstance(this).getBoolean("launcher_extra_pre_name", "show_prime_rate_flag", true)){
        try{
          File dir_rate = new File(KKStoreTabHostActivity.storagePath + File.separator + ".ThemePlay/" + "/.rate_prime/");
          if(dir_rate.exists()){
            PrefsHelper.getInstance(this).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
            return;
          }
        }catch(Exception e){
        }

        // A zero counter is treated as not yet loaded and is read from preferences, defaulting to
        // 0.
        if(AppUtils.counter == 0){
          AppUtils.counter = PrefsHelper.getInstance(this).getInt(0, "launcher_extra_pre_name", "show_prime_rate_click");
        }

        long last = PrefsHelper.getInstance(this).getLong("launcher_extra_pre_name", "show_prime_rate_last", -1L);
        long now = System.currentTimeMillis();
        // On counts 0, 5, 10 and so on the current time is stored as the last prompt time; the
        // counter is then incremented and saved, so a stored 4 becomes 5 with no timestamp and the
        // next visit stamps the time.
        if(AppUtils.counter % 5 == 0){
          PrefsHelper.getInstance(this).putLong(now, "launcher_extra_pre_name", "show_prime_rate_last");
        }
        AppUtils.counter = AppUtils.counter + 1;
        PrefsHelper.getInstance(this).putInt(AppUtils.counter, "launcher_extra_pre_name", "show_prime_rate_click");

      }
    }
  }

  /**
   * Does nothing unless the apply-wallpaper switch is checked; otherwise the path is decoded and
   * applied by LoadAppsTask on the shared thread pool.
   */
  public final void loadWallpaper(String path) {
    if (binding.applyWallpaper.isChecked()) {
      new LoadAppsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
    }
  }

  public final void applyTheme() {
    // isApply is set on the shared ThemeData, so only the first call runs and later calls return
    // at once.
    if (!themeData.isApply) {
      themeData.isApply = true;
    } else {
      return;
    }

    Intent downloadIntent = new Intent("action_download_and_apply_theme");
    downloadIntent.putExtra(
        "extra_theme_package_name", themeData.themePackageName
    );
    downloadIntent.setPackage(getPackageName());
    sendBroadcast(downloadIntent);

    // setCancelable is called twice; the later false is what holds, so neither back nor an outside
    // touch closes the dialog.
    progressDialog = new ApplyingDialog(this, R.style.ThemeApplyDialog, R.layout.theme_applying_dialog);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(true);
    Window window = progressDialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.gravity = Gravity.CENTER;
    }
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.show();

    // The theme name is sent both as the file name and as the display name, together with the
    // package name built when the list was parsed.
    Intent applyIntent = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
    applyIntent.putExtra("EXTRA_THEME_FILE_NAME", themeData.themeName);

    applyIntent.putExtra("EXTRA_THEME_PKG", themeData.themePackageName);
    applyIntent.putExtra("EXTRA_THEME_NAME", themeData.themeName);

    applyIntent.setPackage(getPackageName());
    sendBroadcast(applyIntent);      // theme apply request broadcast
    // The wallpaper is looked up in order: wallpaper.jpg, then wallpaper.png in the theme folder
    // under the base path, then wallpaper.jpg under .ThemePlay on external storage; the name is
    // trimmed, so " Ocean " resolves to the folder "Ocean". If none exists, no wallpaper is
    // loaded.
    if (themeData != null) {
      String themName = themeData.themeName.trim();
      String wallpaperPath = IoUtils.themeBasePath + themName + "/wallpaper.jpg";
      String wallpaperPngPath = IoUtils.themeBasePath + themName + "/wallpaper.png";
      if (IoUtils.fileExists(wallpaperPath)) {
        loadWallpaper(wallpaperPath);
      } else if (IoUtils.fileExists(wallpaperPngPath)) {
        loadWallpaper(wallpaperPngPath);
      } else {
        // try to get wallpaper from external storage
        try {
          String extSdcardPath = Environment.getExternalStorageDirectory().getPath()
              + "/.ThemePlay/" + themName + "/wallpaper.jpg";
          if (IoUtils.fileExists(extSdcardPath)) {
            loadWallpaper(extSdcardPath);
          }
        } catch (Exception ignore) {
        }
      }
    }

  }

  public List<String> iconShapeNameL = new ArrayList<>();

  @Override
  public final void onActivityResult(int requestcode, int resultcode, Intent intent) {

    super.onActivityResult(requestcode, resultcode, intent);
    // Only a successful result for request code 414 that carries an intent is read; a missing icon
    // shape extra leaves iconShape as an empty string.
    if (resultcode == RESULT_OK && requestcode == 414 && intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        iconShape = bundle.getString("EXTRA_THEME_ICONSHAPE", "");
        boolean fillAll = intent.getBooleanExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", false);
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Paired with the analytics onPause call in onPause so session time is counted only while
    // visible.
    MobclickAgent.onResume(this);
    pendingState = "";
  }

  @Override
  public final void onBackPressed() {
    if (progressDialog != null) {
      // cannot go back while the theme applying dialog is shown
      return;
    }

    TextUtils.equals(pendingState, iconShape);
    super.onBackPressed();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == android.R.id.home) {
      TextUtils.equals(pendingState, iconShape);
      finish();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    // Any exception from unregistering is swallowed so the rest of the teardown still runs.
    try {
      unregisterReceiver(finishReceiver);
    } catch (Exception ignore) {
    }
    app.util.WallpaperUtils.INSTANCE.clearInputMethodLeak(this);
  }

  @Override
  public final void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

}

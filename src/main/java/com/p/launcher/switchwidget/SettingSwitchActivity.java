/*
 * Shows a full-screen settings switcher with two rows: one opens the system settings and the other
 * opens the launcher's own settings through a shared listener. onCreate builds the layout, hides
 * the system UI, applies the saved title typeface, adjusts padding or margins for the screen
 * shape, and draws the wallpaper under a dark overlay as the background. Pause and resume are
 * forwarded to analytics and, except on low-end devices, to the ad mediation SDK.
 */
package com.p.launcher.switchwidget;

import app.ads.AdsManager;
import app.wallpaper.WallpaperUtils;
import ui.system.SystemBarUtils;
import app.launcher.UiUtils;
import bitmaploader.WallpaperBitmapLoader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;
import com.welrovan.plauncher.R;
import com.p.launcher.BaseActivity;
import com.p.launcher.Utilities;
import com.p.launcher.util.OsUtil;
import com.umeng.analytics.MobclickAgent;

public class SettingSwitchActivity extends BaseActivity {
   /**
    * Built during field initialization with this instance. It compares clicked views against
    * systemSettings and launcherSetting, which are set only in onCreate.
    */
   private final View.OnClickListener mOnClickListener = new SettingSwitchActivity$1(this);
   private View mParent;
   private LinearLayout systemSettings;
   private LinearLayout launcherSetting;

   /**
    * Static accessors give the listener class access to the private rows.
    */
   public static LinearLayout getLauncherSetting(SettingSwitchActivity activity) {
      return activity.launcherSetting;
   }

   public static LinearLayout getSystemSettings(SettingSwitchActivity activity) {
      return activity.systemSettings;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.switchwidget_settings);
      UiUtils.hideSystemUi(this.getWindow());
      UiUtils.applyCutoutMode(this.getWindow());
      this.mParent = this.findViewById(R.id.parent);
      TextView storeTitle = this.findViewById(R.id.settings_title);
      Typeface face = WallpaperUtils.getTypefaceFromPref(this);
      // The saved style is applied only when a saved typeface exists.
      if (face != null) {
         storeTitle.setTypeface(face, WallpaperUtils.getTypefaceStyleFromPref(this));
      }

      this.systemSettings = (LinearLayout)this.findViewById(R.id.switch_system_settings);
      this.launcherSetting = (LinearLayout)this.findViewById(R.id.switch_launcher_setting);
      this.systemSettings.setOnClickListener(this.mOnClickListener);
      this.launcherSetting.setOnClickListener(this.mOnClickListener);
      if (Utilities.isAllScreenDevice(this)) {
         // Extra top padding on all-screen devices.
         LinearLayout top = (LinearLayout)this.findViewById(R.id.switch_top_layout);
         // Example: a top padding of 40 px becomes 60; the cast truncates, so 25 becomes 37.
         top.setPadding(top.getPaddingLeft(), (int)((double)top.getPaddingTop() * 1.5D), top.getPaddingRight(), top.getPaddingBottom());
         LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.linearLayout);
         linearLayout.setPadding(linearLayout.getPaddingLeft(), (int)((double)linearLayout.getPaddingTop() * 1.5D), linearLayout.getPaddingRight(), linearLayout.getPaddingBottom());
      } else {
         // Otherwise the content is lifted above the navigation bar by setting its bottom margin
         // to the bar height, and a height of 0 leaves the margin alone. The cast requires the
         // layout params to be MarginLayoutParams.
         int h = SystemBarUtils.getNavigationBarHeight(this.getResources());
         if (h != 0) {
            LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.linearLayout);
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = h;
         }
      }

      // If the wallpaper load fails, the exception is swallowed and the layout's own background
      // remains.
      try {
         // Wallpaper under a translucent dark overlay as the background.
         Drawable[] d = new Drawable[]{new BitmapDrawable(WallpaperBitmapLoader.getInstance(this).bitmap), new ColorDrawable(536870912)};
         LayerDrawable layerDrawable = new LayerDrawable(d);
         this.mParent.setBackground(layerDrawable);
      } catch (Exception var5) {
      }

      Utilities.initActivity(this);
      OsUtil.showPremiumDialog(this, "setting");
   }

   @Override
   public final void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
      // The IronSource pause and resume calls use the same low-end check, so they stay paired.
      if (!AdsManager.isLowEndDevice()) {
         IronSource.onPause(this);
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
      if (!AdsManager.isLowEndDevice()) {
         IronSource.onResume(this);
      }

   }

   /**
    * Launch helper that passes index and count to the new activity as extras.
    */
   public static void startActivity(Activity activity, int index, int count) {
      Intent intent = new Intent(activity, SettingSwitchActivity.class);
      intent.putExtra("extra_index", index);
      intent.putExtra("extra_count", count);
      activity.startActivity(intent);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      app.util.WallpaperUtils.INSTANCE.clearInputMethodLeak(this);
   }

   @Override
   public final void setupWindowInsets(View v, boolean ripple) {
      // Insets always go to mParent with ripple off, whatever view and flag the caller passes.
      super.setupWindowInsets(this.mParent, false);
   }
}

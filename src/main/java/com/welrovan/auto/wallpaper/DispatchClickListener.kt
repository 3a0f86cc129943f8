/*
 * Runs one of nine click actions, picked by the flags value given at construction, and casts the
 * stored target to the type that action needs. Target and flags are fixed once built, so each
 * listener instance serves a single action. A target whose type does not match its flags fails
 * with a ClassCastException only when clicked. Most branches forward to a method on the target,
 * while a few start system activities, write a preference or open a picker themselves.
 */
package com.welrovan.auto.wallpaper

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.welrovan.auto.wallpaper.event.WallpaperPrefChangeEvent
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity
import com.welrovan.auto.wallpaper.settings.Prefs
import com.welrovan.auto.wallpaper.sources.SourceManager
import com.welrovan.plauncher.R
import com.welrovan.sidebar.EyeProtectionActivity
import com.welrovan.sidebar.ToolsClickListener
import com.p.launcher.Launcher
import com.p.launcher.dialog.SetDefaultLauncherDialog
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.videoclip.MainActivity
import com.weather.widget.LiuDigtalClock
import eventbus.EventBus
import app.launcher.UiUtils
import app.wallpaper.WallpaperUtils
import ui.system.SystemBarUtils

class DispatchClickListener(target: Any?, flags: Int) : View.OnClickListener {
  /**
   * Held as Any? so one listener class can serve unrelated targets; each branch of onClick casts
   * it to its own type.
   */
  val mTarget: Any?
  val mFlags: Int

  init {
    mTarget = target
    mFlags = flags
  }

  override fun onClick(view: View) {
    when (mFlags) {
      0 -> {
        val fragment = mTarget as ArtDetailFragment
        val context = fragment.context
        if (context != null) {
          // Sends action 1001 through the source manager, then marks the fragment as loading so
          // the spinner update below shows progress.
          SourceManager.sendAction(context, 1001)
          fragment.isNextArtworkLoading = true
          val handler: Handler = fragment.handler
          val stopLoading = fragment.stopLoadingRunnable
          // Stop showing the loading state after 10 seconds at the latest
          handler.removeCallbacks(stopLoading)
          // Because the pending stop is removed first, repeated taps restart the timeout rather
          // than queueing several stops.
          handler.postDelayed(stopLoading, 10000L)
          fragment.updateLoadingSpinner()
        }
      }
      1 -> {
        val fragment = mTarget as IntroFragment
        try {
          // First asks the system to preview this app's own live wallpaper service directly.
          fragment.startActivity(
            Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
              .putExtra(
                "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                ComponentName(fragment.context!!, MuzeiWallpaperService::class.java)
              )
              .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          )
        } catch (e: ActivityNotFoundException) {
          // Falls back to the generic live wallpaper chooser when nothing handles the direct
          // request, and only shows the error toast if that is missing too.
          try {
            fragment.startActivity(
              Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
          } catch (e1: ActivityNotFoundException) {
            Toast.makeText(fragment.context, R.string.error_wallpaper_chooser, Toast.LENGTH_LONG).show()
          }
        }
      }
      2 -> {
        val fragment = mTarget as TutorialFragment
        // commit() writes at once, so the flag is stored before the event below tells listeners
        // the tutorial was seen.
        Prefs.getPreferences(fragment.context).edit().putBoolean("seen_tutorial", true).commit()
        EventBus.getDefault().post(WallpaperPrefChangeEvent("seen_tutorial", true))
      }
      3 -> {
        val activity = mTarget as GallerySettingsActivity
        if (Build.VERSION.SDK_INT >= 21) {
          // Half the platform's short animation time; if that is 200 ms the button shrinks over
          // 100 ms and then reveals the add toolbar.
          val duration = activity.resources.getInteger(android.R.integer.config_shortAnimTime) / 2
          // Shrink the add button away before showing the add actions
          activity.addButton.animate().scaleX(0.0f).scaleY(0.0f)
            .translationY(activity.resources.getDimension(R.dimen.gallery_fab_margin))
            .setDuration(duration.toLong())
            .withEndAction { activity.showAddToolbar() }
        } else {
          // Below API 21 the toolbar appears at once with no animation.
          activity.showAddToolbar()
        }
      }
      4 -> {
        val activity = mTarget as EyeProtectionActivity
        // On the named brand, with a system UI version above 8 or on Nougat, the app-op permission
        // must be allowed before anything else.
        if (TextUtils.equals("Xiaomi", Build.BRAND) &&
          (SystemBarUtils.getMiuiVersion() > 8 || SystemBarUtils.isNougat) &&
          !SystemBarUtils.isAppOpAllowed(activity)
        ) {
          activity.showXiaomiPermissionDialog()
        } else if (SystemBarUtils.isNougat && !UiUtils.canDrawOverlays(activity)) {
          activity.showDrawOverPermissionDialog()
        } else {
          // Stored time is "hour:minute"
          val parts = WallpaperUtils.getProtectionEndTime(activity).split(":")
          val hour = parts[0].toInt()
          val minute = parts[1].toInt()
          val builder = MaterialTimePicker.Builder()
          builder.setHour(hour).setMinute(minute).setTimeFormat(TimeFormat.CLOCK_24H)
            .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
          val picker = builder.build()
          // The positive button hands both the activity and the picker to a tools listener in mode
          // 0.
          picker.addOnPositiveButtonClickListener(ToolsClickListener(0, activity, picker))
          picker.show(activity.supportFragmentManager, "time_set")
        }
      }
      5 -> {
        val widgetView = mTarget as ComposeClockWeatherWidgetView
        // Acts only when the widget sits in the launcher. The launcher keeps a reference to this
        // widget before opening the image-only picker.
        if (widgetView.context is Launcher) {
          val context = widgetView.context
          (context as Launcher).customClockWeatherWidgetView = widgetView
          val launcherContext = widgetView.context
          (launcherContext as Launcher).imageSinglePick
            .launch(
              PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
            )
        }
      }
      6 -> {
        SetDefaultLauncherDialog.onSetDefaultClick(mTarget as SetDefaultLauncherDialog)
      }
      7 -> {
        (mTarget as MainActivity).openVideoPicker(1001)
      }
      else -> {
        // Any other flags value, negatives included, treats the target as the digital clock.
        LiuDigtalClock.onClockClick(mTarget as LiuDigtalClock, view)
      }
    }
  }
}

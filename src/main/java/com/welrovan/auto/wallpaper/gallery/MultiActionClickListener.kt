/*
 * Runs one of ten click actions, picked by the flags fixed at construction, and casts the stored
 * target to the matching type. Most branches are short: they open a folder picker, a custom tab or
 * an activity, show a toast, reset a search bar, or forward to a static handler on the target.
 * Flags 8 is the heavy path. It checks the clip range chosen on a video clip activity and works
 * out an even output size that may be cropped to the screen's ratio. It then reads the source
 * frame rate, configures a frame extractor and starts it on a background executor, so the click
 * returns at once.
 */
package com.welrovan.auto.wallpaper.gallery

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import callback.BillingUpdateListener
import com.example.search.SearchActivity
import com.google.android.material.snackbar.Snackbar
import com.welrovan.auto.wallpaper.settings.AboutActivity
import com.welrovan.plauncher.R
import com.p.launcher.allapps.AllAppsContainerView
import com.p.launcher.flip.FlipWidgetConfigBottomSheet
import com.p.launcher.welcomeguide.WallpaperSelectFragment
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.p.launcher.widget.custom.ParallaxWallpaperDisplayWidgetView
import com.gallerio.compat.ParallaxWallpaperActivity
import com.videoclip.VideoClipActivity
import com.weather.widget.LiuDigtalClock
import app.launcher.UiUtils
import app.selection.MultiHandler
import video.Size
import video.VideoUtils
import video.muxer.FrameExtractorBuilder
import java.util.Objects
import java.util.concurrent.Executors

class MultiActionClickListener(target: Any?, flags: Int) : View.OnClickListener {
  val mTarget: Any?
  val mFlags: Int

  init {
    mTarget = target
    mFlags = flags
  }

  override fun onClick(view: View) {
    when (mFlags) {
      0 -> {
        val activity = mTarget as GallerySettingsActivity
        val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
        try {
          // Opens the system folder picker with request code 2. The storage hint toast follows
          // only while its preference is true, and it is true by default.
          activity.startActivityForResult(intent, 2)
          if (activity.getSharedPreferences("GallerySettingsActivity", Context.MODE_PRIVATE)
              .getBoolean("show_internal_storage_message", true)
          ) {
            Toast.makeText(activity, R.string.gallery_internal_storage_message, Toast.LENGTH_LONG).show()
          }
        } catch (e: ActivityNotFoundException) {
          // When no folder picker exists, a snackbar reports it and the add toolbar closes.
          Snackbar.make(activity.rootLayout, R.string.gallery_add_folder_error, Snackbar.LENGTH_LONG).show()
          activity.hideAddToolbar(true)
        }
      }
      1 -> {
        val activity = mTarget as AboutActivity
        val intent = CustomTabsIntent.Builder().setShowTitle(true)
          .setToolbarColor(ContextCompat.getColor(activity, R.color.theme_primary)).build()
        try {
          // If no browser can take the tab, the exception is swallowed and the click does nothing.
          intent.launchUrl(activity, Uri.parse("https://www.androidexperiments.com/experiment/muzei"))
        } catch (e: ActivityNotFoundException) {
        }
      }
      2 -> {
        AllAppsContainerView.createFolderFromSelection(mTarget as AllAppsContainerView)
      }
      3 -> {
        FlipWidgetConfigBottomSheet.dismissSheet(mTarget as FlipWidgetConfigBottomSheet, view)
      }
      4 -> {
        val widgetView = mTarget as ComposeClockWeatherWidgetView
        val clockIntent = LiuDigtalClock.getClockIntent(widgetView.context)
        // A null intent leaves the click without effect.
        if (clockIntent != null) {
          UiUtils.startActivitySafely(widgetView.context, clockIntent)
        }
      }
      5 -> {
        val context: Context = (mTarget as ParallaxWallpaperDisplayWidgetView).context
        val intent = Intent()
        intent.component = ComponentName(context, ParallaxWallpaperActivity::class.java)
        // A widget's context may not be an activity, and starting an activity from such a context
        // requires the new-task flag. Any failure is ignored.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
          context.startActivity(intent)
        } catch (e: Exception) {
        }
      }
      6 -> {
        val fragment = mTarget as WallpaperSelectFragment
        Toast.makeText(
          fragment.activity,
          fragment.resources.getString(R.string.quick_set_wallpaper_toast), Toast.LENGTH_SHORT
        ).show()
      }
      7 -> {
        val activity = mTarget as SearchActivity
        // Clearing the query restores the idle search bar: the search and voice icons come back
        // and the clear button hides.
        activity.binding.searchInput.setText("")
        activity.binding.searchIcon.visibility = View.VISIBLE
        activity.binding.voiceSearchButton.visibility = View.VISIBLE
        activity.binding.clearButton.visibility = View.GONE
      }
      8 -> {
        val activity = mTarget as VideoClipActivity
        val start = activity.startTimeMs
        val end = activity.endTimeMs
        val duration = activity.durationMs
        // The clip must lie inside the video and last between 3 and 30 seconds
        if (duration > 0L && end <= duration && start >= 0L && end <= 30000L + start && end >= start + 3000) {
          // For example, start 5000 and end 20000 give 15 s and pass. End 7000 gives only 2 s and
          // goes to the toast branch instead.
          activity.requireBinding().loadingView.visibility = View.VISIBLE
          activity.requireBinding().loadingText.visibility = View.VISIBLE
          // This handler becomes the extractor's data source below.
          val options = MultiHandler(8)
          var width: Int
          var height: Int
          if (activity.fitScreenRatio) {
            // Real size includes the system bars, so the ratio matches the full screen.
            val defaultDisplay = (activity.getSystemService("window") as WindowManager).defaultDisplay
            val screenSize = Point()
            defaultDisplay.getRealSize(screenSize)
            val videoSize = VideoUtils.getVideoSize(activity, activity.sourcePath(), activity.videoUri)
            val screenRatio = screenSize.x.toFloat() / screenSize.y
            width = videoSize.x
            val videoWidth = width.toFloat()
            height = videoSize.y
            val videoHeight = height.toFloat()
            val videoRatio = videoWidth / videoHeight
            // Crop the video to the screen's aspect ratio
            if (screenRatio > videoRatio) {
              height = (videoWidth / screenRatio).toInt()
            } else if (screenRatio < videoRatio) {
              width = (screenRatio * videoHeight).toInt()
            }
            // Encoders need even dimensions
            if (width % 2 != 0) {
              width--
            }
            if (height % 2 != 0) {
              height--
            }
          } else {
            val videoSize = VideoUtils.getVideoSize(activity, activity.sourcePath(), activity.videoUri)
            width = videoSize.x
            height = videoSize.y
          }
          val path = activity.sourcePath()
          val uri = activity.videoUri
          // Stays 0 if reading the metadata fails, and the clamp below then raises it to 24.
          var frameRate = 0
          try {
            val retriever = MediaMetadataRetriever()
            if (uri != null) {
              retriever.setDataSource(activity, uri)
            } else {
              retriever.setDataSource(path)
            }
            val videoDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
            val frameCount = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)!!.toLong()
            // Frame duration uses integer division: 10000 ms over 300 frames gives 33 ms, and
            // 1000/33 gives 30 fps.
            frameRate = (1000.0f / (videoDuration / frameCount)).toInt()
            try {
              retriever.release()
            } catch (e: Exception) {
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }
          activity.sourcePath()
          activity.outputPath()
          // Keeps the rate within 24..60: 30 stays 30, 120 becomes 60 and 0 becomes 24.
          val clampedFrameRate = Math.min(60, Math.max(frameRate, 24))
          val clipBuilder = FrameExtractorBuilder(activity.sourcePath(), activity.outputPath())
          clipBuilder.frameRate = clampedFrameRate
          val contentResolver = activity.contentResolver
          val videoUri = activity.videoUri
          clipBuilder.resolver = contentResolver
          clipBuilder.context = activity
          clipBuilder.outputUri = videoUri
          clipBuilder.dataSource = options
          Objects.toString(options)
          clipBuilder.stm = 2
          // The output size is either the cropped size or the source size worked out above.
          clipBuilder.frameSource = Size(width, height)
          val clipStart = activity.startTimeMs
          val clipEnd = activity.endTimeMs
          // The start and stop times are read again from the activity, so they match the range
          // validated above.
          clipBuilder.startTime = clipStart
          clipBuilder.stopTime = clipEnd
          clipBuilder.renderer = BillingUpdateListener(activity, 14)
          // Creates a single-thread executor only if the builder does not already have one.
          if (clipBuilder.executor == null) {
            clipBuilder.executor = Executors.newSingleThreadExecutor()
          }
          // Extraction runs off the main thread, so onClick returns while the loading views stay
          // visible.
          clipBuilder.executor.execute { clipBuilder.start() }
        } else {
          // Any range failing the check above only shows this toast, and nothing is extracted.
          val message = activity.getString(R.string.toast_time_not_correct)
          VideoUtils.showToast(activity, message)
        }
      }
      else -> {
        // Any other flags value treats the target as the digital clock and forwards the weather
        // click.
        LiuDigtalClock.onWeatherClick(mTarget as LiuDigtalClock, view)
      }
    }
  }

}

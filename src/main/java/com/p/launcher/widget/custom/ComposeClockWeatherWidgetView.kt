/*
 * Builds a home-screen widget whose content either comes from a layered JSON configuration on disk
 * or is inflated from one of several built-in layouts. setAppWidget stores the id and calls
 * updateType. updateType reads layer_cfg.json from the type's directory and turns each layer into
 * a child view: an analog clock, text clock, free-style grid, parallax or weather clock, with
 * inner views styled through parseViewInfo. For built-in types it instead inflates a fixed layout
 * and fills its calendar strip, week number, battery and photo frame. Every generated child is
 * recorded in childs with its layer or view description as tag, and onMeasure turns the fractional
 * positions in those tags into pixel sizes, margins or constraint biases.
 */
package com.p.launcher.widget.custom

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.BatteryManager
import android.os.ParcelFileDescriptor
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AnalogClock
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.ViewDataBinding

import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.welrovan.auto.wallpaper.ClickActionListener
import com.welrovan.auto.wallpaper.DispatchClickListener
import com.welrovan.auto.wallpaper.gallery.MultiActionClickListener
import com.welrovan.plauncher.R
import com.welrovan.sidebar.SidebarClickDispatcher
import com.lib.request.PrefUtils
import com.p.launcher.DefaultIcons
import com.p.launcher.Launcher
import com.p.launcher.databinding.ClockFreeStyleTextClockLayoutBinding
import com.p.launcher.databinding.CustomTextClockLayoutBinding
import com.p.launcher.databinding.CustomWidgetImageViewChildBinding
import com.p.launcher.databinding.CustomWidgetMarqueeTextViewChildBinding
import com.p.launcher.databinding.CustomWidgetShapeImageViewChildBinding
import com.p.launcher.databinding.CustomWidgetTextClockChildBinding
import com.p.launcher.databinding.CustomWidgetTextViewChildBinding
import com.p.launcher.databinding.LibClockWidgetLayoutBinding
import com.p.launcher.widget.custom.freestyle.FreeStyleWrapView
import com.weather.widget.CustomInspectLiuDigitalClock
import com.weather.widget.LiuDigtalClock
import com.weather.widget.ParallaxLayout

import app.launcher.UiUtils
import common.IoUtils
import app.freestyle.widget.FreeStyleAdapter
import app.freestyle.widget.FreeStyleHelper
import app.freestyle.widget.IconThemeLoader
import app.freestyle.widget.NormalizedPoint
import freestyle.ui.FreeStyleWidgetView

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.DecimalFormat
import java.util.Calendar

/**
 * 自定义复合控件
 */
class ComposeClockWeatherWidgetView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : BasicWidget(context, attrs, defStyleAttr) {

    /**
     * Constructor for XML inflation; it passes 0, so no default style attribute applies.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Set only by a "free_style" layer in updateType and reset to null at the start of each JSON
     * rebuild; setupFreeStyleView styles it and containerFreeStyleView reports whether it is held.
     */
    var freeStyleWidgetView: FreeStyleWidgetView? = null
        private set
    /**
     * Looked up by R.id.freestyle_view only when a built-in layout is inflated; setupFreeStyleView
     * binds it to the widget id.
     */
    var freeStyleWrapView: FreeStyleWrapView? = null
        private set

    /**
     * These views are found only in the built-in layouts; they stay null for layered
     * configurations and for any built-in layout lacking those ids.
     */
    private var weatherView: LiuDigtalClock? = null
    private var batteryView: View? = null
    private var clockView: View? = null

    /**
     * This type key selects both the config directory and, for built-in types, the layout. It
     * holds "compose_clock_2" until updateType runs, and that key has no case of its own in the
     * built-in layout switch, so it reaches the else branch there.
     */
    var widgetType = "compose_clock_2"
        private set

    companion object {
        const val revision = 0
    }

    /**
     * Updates the battery text and gauge on each ACTION_BATTERY_CHANGED delivery. Views are looked
     * up by id on every call, so it follows whichever layout is currently inflated and does
     * nothing when those ids are absent.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra reads as 100, and the value is shown as a percentage as it stands.
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100)
            findViewById<TextView>(R.id.battery_level)?.text = "$level%"
            val batteryDrawable = findViewById<ImageView>(R.id.battery_iv)?.drawable
            if (batteryDrawable is ClipDrawable) {
                // ClipDrawable levels run from 0 to 10000, so the percent is multiplied by 100:
                // level 37 gives 3700 and reveals 37% of the image.
                batteryDrawable.level = level * 100
            }
        }
    }

    /**
     * Registers the battery receiver for the time the view is attached. ACTION_BATTERY_CHANGED is
     * a sticky broadcast, so the current level arrives right after registration. runCatching
     * swallows any registration failure; in that case the battery views keep whatever updateType
     * last wrote.
     */
    @SuppressLint("WrongConstant")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        runCatching {
            ContextCompat.registerReceiver(
                context,
                batteryReceiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration in onAttachedToWindow, so the context stops delivering
        // battery updates to a view that is no longer on screen.
        context.unregisterReceiver(batteryReceiver)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    /**
     * Holds the last successfully parsed layer configuration. A failed parse leaves the previous
     * value in place, and the layer branches read its name to locate their assets.
     */
    private var mClockFreeStyleBean: ComposeWidgetBean? = null

    /**
     * Holds the views that onMeasure sizes from their tags: layer roots tagged with their layer
     * bean and inner views tagged with their ViewInfo. Each layer root is added before its inner
     * views, so a parent is measured earlier in onMeasure's loop. Only the JSON path clears this
     * list.
     */
    private val childs = arrayListOf<View>()

    /**
     * Rebuilds all content for a type key. The JSON step runs first. Afterwards, built-in types
     * and an empty key discard what the JSON step built and inflate a fixed layout. The final
     * requestLayout lets onMeasure recompute sizes for the new children.
     */
    override fun updateType(type: String) {
        widgetType = type ?: ""

        var clockFreeStyleJson = ""
        try {
            // Reads <type dir>/layer_cfg.json only when the directory exists and the file is
            // non-empty. Any error is printed and leaves the JSON empty, which skips the layered
            // build.
            val rootPath = PrefUtils.getDir(context, widgetType)
            if (rootPath.exists() && rootPath.isDirectory) {
                val jsonFile = File(rootPath, "layer_cfg.json")
                if (jsonFile.exists() && jsonFile.length() > 0) {
                    clockFreeStyleJson = PrefUtils.readFile(jsonFile)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Layers are built only from non-empty JSON. If Gson fails here, mClockFreeStyleBean may
        // still hold an earlier config, and that config is rebuilt instead.
        if (clockFreeStyleJson.isNotEmpty()) {
            runCatching {
                mClockFreeStyleBean = Gson().fromJson(clockFreeStyleJson, ComposeWidgetBean::class.java)
            }

            val childLayoutInflater: LayoutInflater
            childLayoutInflater = LayoutInflater.from(context)

            // Old children and the free-style reference are dropped before layers are added, so
            // repeated calls do not stack duplicates in childs or in the view tree.
            childs.clear()
            removeAllViews()

            freeStyleWidgetView = null

            // Each layer adds one root child tagged with its layer bean; an unknown type and
            // "quote_widget_1" add nothing. Layers are added in list order, so later layers draw
            // over earlier ones.
            mClockFreeStyleBean?.layer?.forEach {
                when (it.type) {
                    "analog_clock_1", "clock_1" -> {
                        // attachToRoot is false, so the root has no parent yet and the check below
                        // always adds it. Passing this as root still gives it layout params of
                        // this parent's type.
                        val clockFreeStyle = LibClockWidgetLayoutBinding.inflate(childLayoutInflater, this, false)
                        if (clockFreeStyle.root.parent == null) {
                            clockFreeStyle.root.tag = it
                            childs.add(clockFreeStyle.root)
                            addView(clockFreeStyle.root)
                        }

                        try {
                            // Runs two passes over the views: the first styles each view found by
                            // its id name, and the second turns each bg entry into a clock hand or
                            // dial. Any exception ends both passes silently and keeps whatever was
                            // applied up to that point.
                            val viewList = it.views
                            val rootPath = PrefUtils.getDir(context, mClockFreeStyleBean!!.name)
                            viewList?.forEach { viewInfo ->
                                val resId = resources.getIdentifier(viewInfo.view_id, "id", context.packageName)
                                // getIdentifier returns 0 for an unknown name, so entries without
                                // a matching id are skipped.
                                if (resId > 0) {
                                    val view = clockFreeStyle.root.findViewById<View>(resId)
                                    if (view != null) {
                                        parseViewInfo(viewInfo, view, rootPath)
                                    }
                                }
                            }

                            viewList?.forEach { viewInfo ->
                                val bgPath = viewInfo.bg
                                // The hand image is resolved in this order: the file under the
                                // config directory, then a bundled drawable whose name matches the
                                // bg file name, then a fully transparent ColorDrawable.
                                val drawable = runCatching {
                                    Drawable.createFromPath(File(rootPath, bgPath).absolutePath)
                                }.getOrNull()

                                val bgDrawable = when {
                                    drawable != null -> drawable
                                    viewInfo.bg == "clock_freestyle_hour_1.png" -> {
                                        resources.getDrawable(R.drawable.clock_freestyle_hour_1)
                                    }

                                    viewInfo.bg == "clock_freestyle_second_1.png" -> {
                                        resources.getDrawable(R.drawable.clock_freestyle_second_1)
                                    }

                                    viewInfo.bg == "clock_freestyle_dial_1.png" -> {
                                        resources.getDrawable(R.drawable.clock_freestyle_dial_1)
                                    }

                                    viewInfo.bg == "clock_freestyle_minute_1.png" -> {
                                        resources.getDrawable(R.drawable.clock_freestyle_minute_1)
                                    }

                                    else -> ColorDrawable(0)
                                }

                                viewInfo.view_id
                                viewInfo.bg
                                bgDrawable

                                // The _1 suffix targets analogClockDail and the _2 suffix targets
                                // analogClock; other ids are ignored. On the UiUtils.isApi31 path
                                // only a BitmapDrawable is applied, so the transparent fallback
                                // leaves the existing hand in place.
                                when (viewInfo.view_id) {
                                    "hour_1" -> {
                                        setAnalogClockHour(clockFreeStyle.analogClockDail, bgDrawable)
                                    }

                                    "minute_1" -> {
                                        setAnalogClockMinute(clockFreeStyle.analogClockDail, bgDrawable)
                                    }

                                    "second_1" -> {
                                        setAnalogClockSecond(clockFreeStyle.analogClockDail, bgDrawable)
                                    }

                                    "dial_1" -> {
                                        setAnalogClockDail(clockFreeStyle.analogClockDail, bgDrawable)
                                    }

                                    "hour_2" -> {
                                        setAnalogClockHour(clockFreeStyle.analogClock, bgDrawable)
                                    }

                                    "minute_2" -> {
                                        setAnalogClockMinute(clockFreeStyle.analogClock, bgDrawable)
                                    }

                                    "second_2" -> {
                                        setAnalogClockSecond(clockFreeStyle.analogClock, bgDrawable)
                                    }

                                    "dial_2" -> {
                                        setAnalogClockDail(clockFreeStyle.analogClock, bgDrawable)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    "free_style" -> {
                        // A second "free_style" layer in the same config removes the earlier
                        // free-style view from the tree before adding its own.
                        if (freeStyleWidgetView != null) {
                            removeView(freeStyleWidgetView)
                        }
                        // The whole configuration is stored under the widget id before the view is
                        // created with that same id.
                        FreeStyleHelper.saveConfig(context, widgetId, Gson().toJson(mClockFreeStyleBean))
                        freeStyleWidgetView = FreeStyleWidgetView(context, widgetId).apply {
                            tag = it
                        }
                        childs.add(freeStyleWidgetView!!)
                        addView(freeStyleWidgetView)
                    }

                    "custom_text_clock_1" -> {
                        // Views not found in the inflated layout are created from view_type and
                        // appended, so the config can add elements the layout does not declare.
                        val rootPath = PrefUtils.getDir(context, mClockFreeStyleBean!!.name)
                        val clockFreeStyle = CustomTextClockLayoutBinding.inflate(childLayoutInflater, this, false)
                        if (clockFreeStyle.root.parent == null) {
                            clockFreeStyle.root.tag = it
                            childs.add(clockFreeStyle.root)
                            addView(clockFreeStyle.root)
                        }
                        val viewList = it.views
                        viewList?.forEach { viewInfo ->
                            val resId = if (viewInfo.view_id.isNotEmpty()) resources.getIdentifier(
                                viewInfo.view_id,
                                "id",
                                context.packageName
                            ) else 0
                            // resId stays 0 when view_id is empty or unknown, which leads to the
                            // inflation fallback below.
                            var view: View? = if (resId > 0) {
                                clockFreeStyle.root.findViewById<View>(resId)
                            } else {
                                null
                            }
                            if (viewInfo.view_type.isNotEmpty() && view == null) {
                                view = inflaterItemView(viewInfo.view_type, childLayoutInflater)
                            }
                            // Each view is styled, recorded in childs and tagged with its
                            // ViewInfo. This tag replaces the string tag that inflaterItemView
                            // set, and onMeasure reads it.
                            if (view != null) {
                                parseViewInfo(viewInfo, view, rootPath)
                                childs.add(view)
                                view.tag = viewInfo
                                (clockFreeStyle.root as ViewGroup).addView(view)
                                // The position maps onto ConstraintLayout biases. The view is
                                // pinned to all four parent edges, and x and y place it in the
                                // free space: 0 hugs the start, 0.5 centres it and 1 hugs the end.
                                // Percent sizes are copied only when both width and height lie in
                                // (0, 1].
                                if (view.parent is ConstraintLayout && viewInfo.position != null) {
                                    val position = viewInfo.position!!
                                    val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                                    layoutParams.topToTop = ConstraintSet.PARENT_ID
                                    layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                                    layoutParams.startToStart = ConstraintSet.PARENT_ID
                                    layoutParams.endToEnd = ConstraintSet.PARENT_ID
                                    layoutParams.verticalBias = position.y.toFloat()
                                    layoutParams.horizontalBias = position.x.toFloat()
                                    if (position.width > 0 && position.width <= 1 && position.height > 0 && position.height <= 1) {
                                        layoutParams.matchConstraintPercentWidth = position.width.toFloat()
                                        layoutParams.matchConstraintPercentHeight = position.height.toFloat()
                                    }
                                }
                            }
                        }
                    }

                    "text_clock_1" -> {
                        // Uses the same find-by-id styling as the analog branch, without hand
                        // handling. Views missing from this layout are skipped rather than
                        // created, and failures end silently.
                        val clockFreeStyle = ClockFreeStyleTextClockLayoutBinding.inflate(childLayoutInflater, this, false)
                        if (clockFreeStyle.root.parent == null) {
                            clockFreeStyle.root.tag = it
                            childs.add(clockFreeStyle.root)
                            addView(clockFreeStyle.root)
                        }

                        runCatching {
                            val viewList = it.views
                            val rootPath = PrefUtils.getDir(context, mClockFreeStyleBean!!.name)
                            viewList?.forEach { viewInfo ->
                                val resId = resources.getIdentifier(viewInfo.view_id, "id", context.packageName)
                                if (resId > 0) {
                                    val view = clockFreeStyle.root.findViewById<View>(resId)
                                    if (view != null) {
                                        parseViewInfo(viewInfo, view, rootPath)
                                    }
                                }
                            }
                        }
                    }

                    "parallax_widget" -> {
                        // Builds an empty ParallaxLayout and passes it, with the asset directory
                        // and a 300 dp default height converted to pixels, to
                        // SamsungClockView.configParallaxView.
                        val rootPath = PrefUtils.getDir(context, mClockFreeStyleBean!!.name)
                        val parallaxLayout = ParallaxLayout(context, null)
                        childs.add(parallaxLayout)
                        addView(parallaxLayout)
                        val defaultHeight = UiUtils.dpToPx(300f, context.resources.displayMetrics)
                        parallaxLayout.tag = it
                        SamsungClockView.configParallaxView(context, defaultHeight, parallaxLayout, rootPath)
                    }

                    "weather_widget_1" -> {
                        // Weather layers read their assets from the weather directory rather than
                        // the widget directory.
                        val rootPath = PrefUtils.getWeatherDir(context, mClockFreeStyleBean!!.name)
                        val childLayoutInflater = LayoutInflater.from(context)

                        // Inner views go into a full-size ConstraintLayout inside the clock view.
                        // Every element is created from view_type; none is looked up by id.
                        val customLiuDigitalClock = CustomInspectLiuDigitalClock(context)
                        customLiuDigitalClock.tag = it

                        val contentLayout = ConstraintLayout(context)
                        // Starts as white and ends as the default text colour of the last TextView
                        // added. It then tints the clock and its weather icon.
                        var lightColor = Color.WHITE
                        customLiuDigitalClock.addView(contentLayout, FrameLayout.LayoutParams(-1, -1))

                        childs.add(customLiuDigitalClock)
                        addView(customLiuDigitalClock)

                        val viewList = it.views
                        viewList?.apply {
                            forEach { viewInfo ->
                                val resId = if (viewInfo.view_id.isNotEmpty()) resources.getIdentifier(
                                    viewInfo.view_id,
                                    "id",
                                    context.packageName
                                ) else 0

                                val view =
                                    if (viewInfo.view_type.isNotEmpty()) inflaterItemView(viewInfo.view_type, childLayoutInflater) else null

                                if (view != null) {
                                    // Gives the created view the id named in the config, or 0 when
                                    // the name is empty or unknown.
                                    view.id = resId
                                    parseViewInfo(viewInfo, view, rootPath)
                                    childs.add(view)
                                    view.tag = viewInfo
                                    contentLayout.addView(view)
                                    if (view is TextView) {
                                        lightColor = view.textColors.defaultColor
                                    }
                                    if (view.parent is ConstraintLayout && viewInfo.position != null) {
                                        val position = viewInfo.position!!
                                        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                                        layoutParams.topToTop = ConstraintSet.PARENT_ID
                                        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                                        layoutParams.startToStart = ConstraintSet.PARENT_ID
                                        layoutParams.endToEnd = ConstraintSet.PARENT_ID
                                        layoutParams.verticalBias = position.y.toFloat()
                                        layoutParams.horizontalBias = position.x.toFloat()
                                        // Each percent dimension is applied on its own. Its size
                                        // is set to 0 (match constraint) because ConstraintLayout
                                        // applies a percent only to such a dimension. Example:
                                        // width 0.4 in a 500 px layout gives 200 px. dim_ratio is
                                        // copied as the ratio string.
                                        layoutParams.dimensionRatio = position.dim_ratio
                                        if (position.width > 0 && position.width <= 1) {
                                            layoutParams.width = 0
                                            layoutParams.matchConstraintPercentWidth = position.width.toFloat()
                                        }
                                        if (position.height > 0 && position.height <= 1) {
                                            layoutParams.height = 0
                                            layoutParams.matchConstraintPercentHeight = position.height.toFloat()
                                        }
                                    }
                                }
                            }
                        }

                        // initViews runs only after all children are in place; then the collected
                        // colour is pushed into the clock and its weather icon.
                        customLiuDigitalClock.initViews()
                        customLiuDigitalClock.mLightColor = lightColor
                        customLiuDigitalClock.weatherIconIv?.setColorFilter(lightColor)
                    }

                    "quote_widget_1" -> {

                    }
                }
            }
        }

        // Built-in types and an empty key replace anything the JSON step created with a fixed
        // layout; types outside INTERNAL_COMPOSE keep the layered result.
        if (widgetType in ComposeClockWeatherReqUtil.INTERNAL_COMPOSE || widgetType.isEmpty()) {
            removeAllViews()
            // Each listed key inflates its own layout straight into this view, and any other key
            // reaching here uses the love clock weather layout.
            when (widgetType) {
                "compose_clock_1" -> LayoutInflater.from(context).inflate(R.layout.compose_clock_weather_layout, this)
                "compose_clock_3" -> {
                    LayoutInflater.from(context).inflate(R.layout.compose_metal_love_layout, this)
                }

                "compose_clock_4" -> {
                    LayoutInflater.from(context).inflate(R.layout.compose_purple_love_layout, this)
                }

                "compose_clock_5" -> {
                    LayoutInflater.from(context).inflate(R.layout.compose_red_love_photo_layout, this)
                }

                "compose_clock_6" -> {
                    LayoutInflater.from(context).inflate(R.layout.compose_pink_nest_love_layout, this)
                }

                else -> LayoutInflater.from(context).inflate(R.layout.compose_love_clock_weather_layout, this)
            }
            // Each lookup is optional because a layout may lack any of these ids, so every use
            // below is null-guarded.
            weatherView = findViewById(R.id.weather_view)
            batteryView = findViewById(R.id.battery_view)
            freeStyleWrapView = findViewById(R.id.freestyle_view)

            // Click handling is delegated to listener classes, each given this view and a fixed
            // action number.
            clockView = findViewById<View>(R.id.clock_view)?.apply {
                setOnClickListener(MultiActionClickListener(this@ComposeClockWeatherWidgetView, 4))
            }

            // Colour mode is set to manual and the live weather icon is turned on.
            weatherView?.apply {
                setWeatherColorModeIsAuto(false)
                userLiveWeatherIcon = true
            }

            findViewById<ImageView>(R.id.digital_clock_weather)?.setOnClickListener(ClickActionListener(this, 2))
            findViewById<View>(R.id.digital_clock_temperature)?.setOnClickListener(SidebarClickDispatcher(this, 1))
            var levelTv = findViewById<TextView>(R.id.battery_level)
            var batteryImage = findViewById<ImageView>(R.id.battery_iv)
            // Registering with a null receiver returns the current sticky ACTION_BATTERY_CHANGED
            // intent without subscribing, so the battery views are filled at once; the receiver
            // registered on attach updates them afterwards.
            val batteryIntent = ContextCompat.registerReceiver(context, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)
            if (batteryIntent != null) {
                val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100)
                levelTv?.text = "$level%"
                batteryImage?.apply {
                    drawable
                    // Uses the same 0–10000 ClipDrawable scaling as the receiver.
                    if (drawable is ClipDrawable) {
                        (drawable as ClipDrawable).level = level * 100
                    }
                }
            }
            var calendarWeekView = findViewById<ViewGroup>(R.id.calendar_week_view)
            var calendarDayView = findViewById<ViewGroup>(R.id.calendar_day_view)
            // Index 0 is a placeholder because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7
            // (Saturday), so weeks[1] is the S for Sunday.
            val weeks = arrayOf("", "S", "M", "T", "W", "T", "F", "S")

            if (calendarWeekView != null && calendarDayView != null) {
                // The strip covers seven consecutive days starting three days ago, so index 3 is
                // today and is the one underlined. The week and day children at the same index
                // show one day. A group with fewer than seven TextView children skips the missing
                // slots.
                val currentTime = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L
                // Formats the day of month with two digits, so 5 becomes 05.
                val decimalFormat = DecimalFormat("00")
                for (index in 0..6) {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = currentTime + index * 24 * 3600 * 1000L
                    val weekView = calendarWeekView.getChildAt(index)
                    if (weekView is TextView) {
                        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                        weekView.text = weeks[dayOfWeek]
                        if (index == 3) {
                            val spannableString = SpannableString(weekView.text)
                            spannableString.setSpan(UnderlineSpan(), 0, weekView.text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            weekView.text = spannableString
                        }
                    }
                    val dayView = calendarDayView.getChildAt(index)
                    if (dayView is TextView) {
                        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                        dayView.text = decimalFormat.format(dayOfMonth)
                        if (index == 3) {
                            val spannableString = SpannableString(dayView.text)
                            spannableString.setSpan(UnderlineSpan(), 0, dayView.text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            dayView.text = spannableString
                        }
                    }
                }
            }

            var weekTv = findViewById<TextView>(R.id.digital_week_wk)
            // The week number is the day of the year divided by 7, plus 1: day 45 gives 45 / 7 =
            // 6, so the text reads Week 7/52.
            val weekIndex = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) / 7 + 1
            weekTv?.text = "Week $weekIndex/52"
            var frameIv = findViewById<ImageView>(R.id.frame_iv)
            frameIv?.setOnClickListener(DispatchClickListener(this, 5))
            // Restores a previously saved frame photo for this widget id. A missing file or a
            // decode error leaves the layout's own image.
            runCatching {
                val widgetPhoto = WidgetConfigUtils.getWidgetPhoto(context, widgetId)
                if (widgetPhoto?.exists() == true) {
                    frameIv?.setImageBitmap(BitmapFactory.decodeStream(widgetPhoto.inputStream()))
                }
            }
            // Runs after freestyle_view has been looked up, so the wrap view can be bound to the
            // widget id.
            setupFreeStyleView()

            // Applies the bundled asset font to the clock and the date, but only where those views
            // are TextViews.
            if (widgetType == "compose_clock_4") {
                val typeface = Typeface.createFromAsset(context.assets, "Purple-TextClock.ttf")
                (clockView as? TextView)?.typeface = typeface
                (findViewById<View>(R.id.date_tv) as? TextView)?.typeface = typeface
            }
        }
        requestLayout()
    }

    /**
     * Binds the wrap view to this widget id and marks the layered free-style view as configured.
     * For compose_clock_3 and compose_clock_4 it also applies a themed adapter with fixed icon
     * slot points and a background shape. Everything runs inside freeStyleWrapView?.apply, so
     * nothing happens while no wrap view is held.
     */
    private fun setupFreeStyleView() {
        freeStyleWrapView.toString()
        freeStyleWrapView?.apply {
            setAppWidget(this@ComposeClockWeatherWidgetView.widgetId)
            freeStyleWidgetView?.apply {
                configured = true
            }
            when (this@ComposeClockWeatherWidgetView.widgetType) {
                "compose_clock_3" -> {
                    // Four slot points given as normalized x, y pairs in list order, with the
                    // metal icon theme loaded into the adapter's cache.
                    val iconApplier = FreeStyleAdapter(
                        context,
                        arrayListOf(
                            NormalizedPoint(0.1440f, 0.7525f),
                            NormalizedPoint(0.3834f, 0.8835f),
                            NormalizedPoint(0.6166f, 0.8845f),
                            NormalizedPoint(0.8560f, 0.7525f),
                        ),
                        R.drawable.compose_metal_love_shape_bg,
                        4,
                    ).apply {
                        iconCache = IconThemeLoader(context).apply {
                            loadTheme(context, "metal")
                        }
                    }
                    freeStyleWidgetView?.applyStyle(iconApplier)
                }

                "compose_clock_4" -> {
                    // Five slot points for the purple layout, with the purple_love icon theme. The
                    // style is applied to freeStyleWidgetView, so it takes effect only when a
                    // free-style layer exists.
                    val iconApplier = FreeStyleAdapter(
                        context,
                        arrayListOf(
                            NormalizedPoint(0.2810f, 0.1627f),
                            NormalizedPoint(0.1842f, 0.3092f),
                            NormalizedPoint(0.4786f, 0.7166f),
                            NormalizedPoint(0.6427f, 0.7879f),
                            NormalizedPoint(0.7933f, 0.6642f)
                        ),
                        R.drawable.compse_purple_love_shape_bg,
                        4,
                    ).apply {
                        iconCache = IconThemeLoader(context).apply {
                            loadTheme(context, "purple_love")
                        }
                    }
                    freeStyleWidgetView?.applyStyle(iconApplier)
                }
            }
        }
    }

    /**
     * Turns a picked photo into the framed image. The photo is scaled to cover the mask width and
     * centred on a frame-sized bitmap; the mask then cuts it and the frame is drawn on top. The
     * result is shown in frame_iv and saved as a PNG whose path is stored for the widget id. Any
     * exception is caught and logged.
     */
    fun onPhotoSelect(uri: Uri) {
        (context as? Launcher)?.apply {
            // Clears the launcher's reference to this view first, whether or not the photo then
            // loads.
            customClockWeatherWidgetView = null
        }

        runCatching {
            val contentResolver = context.contentResolver
            // The URI is opened read-only. If the URI cannot be decoded, the bitmap is null and
            // the later width access throws inside runCatching.
            val parcelFileDescriptor: ParcelFileDescriptor? = contentResolver.openFileDescriptor(uri, "r")
            val fileDescriptor: FileDescriptor? = parcelFileDescriptor?.fileDescriptor

            val bitmap = BitmapFactory.decodeFileDescriptor(
                fileDescriptor, null, BitmapFactory.Options()
            )

            val bitmapMask = BitmapFactory.decodeResource(
                context.resources, R.drawable.compose_red_love_photo_mask
            )

            val bitmapFrame = BitmapFactory.decodeResource(
                context.resources, R.drawable.compose_red_love_photo_upon_1
            )

            //把图片缩放到跟遮罩一样的大小
            var maskWidth = bitmapMask.width.toFloat()
            // The shorter side is scaled to the mask width. Example: a 1200x800 photo and a mask
            // width of 400 give scale 400 / 800 = 0.5, so the photo becomes 600x400.
            val minSize = if (bitmap.width > bitmap.height) bitmap.height else bitmap.width
            var scale = maskWidth / minSize

            //处理图片从中心显示
            var transX = scale * bitmap.width - bitmapFrame.width
            // With a 400x400 frame in that example, transX = 600 - 400 = 200 and transY = 0, so
            // the photo shifts left by 100 px.
            var transY = scale * bitmap.height - bitmapFrame.height

            // The overflow is in scaled pixels, so the photo is scaled first and then moved back by
            // half of it on each axis, which leaves its middle in the frame's middle.
            var photoMatrix = Matrix()
            photoMatrix.postScale(scale, scale)
            photoMatrix.postTranslate(-transX / 2, -transY / 2)

            var canvas = Canvas()
            // The output has the frame's size and uses ARGB_8888, so the mask can leave
            // transparent pixels.
            var bitmapWithMask = Bitmap.createBitmap(bitmapFrame.width, bitmapFrame.height, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(bitmapWithMask)

            val paint = Paint()

            // The photo is drawn first. whenCompletedPictures must follow on the same canvas and
            // paint, because it cuts and frames what is already in the bitmap.
            canvas.drawBitmap(bitmap, photoMatrix, paint)
            //画完照片之后
            whenCompletedPictures(bitmapWithMask, paint, canvas, bitmapFrame, bitmapMask)

            findViewById<ImageView>(R.id.frame_iv)?.setImageBitmap(bitmapWithMask)

            // Each pick writes a new timestamp-named file in the external cache. The old photo is
            // removed through WidgetConfigUtils before the new path is stored under
            // frame_path_<widgetId>.
            val file = File(context.externalCacheDir, "${System.currentTimeMillis()}.png")
            val path = file.absolutePath
            saveBitmap(path, bitmapWithMask, Bitmap.CompressFormat.PNG)
            //同时要删除旧图片
            context.apply {
                WidgetConfigUtils.removeWidgetPhoto(this, this@ComposeClockWeatherWidgetView.widgetId)
                // The key holds the widget id, so each widget keeps its own photo path.
                this.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
                    .edit().putString("frame_path_$widgetId", file.absolutePath).apply()
            }

        }.onFailure {
            Log.e("测试", "onPhotoSelect:", it)
        }
    }

    /**
     * Writes the bitmap to the given path at quality 100; lossless PNG ignores that value.
     * Creation and open errors are printed, not thrown, and the stream is closed in finally
     * whenever it was opened.
     */
    private fun saveBitmap(fileName: String, bitmap: Bitmap, format: Bitmap.CompressFormat) {
        val file = File(fileName)
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        var out: OutputStream? = null
        try {
            out = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(format, 100, out)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            if (out != null) {
                try {
                    out.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Finishes the framed photo on a canvas that already holds it. DST_OUT keeps destination
     * pixels only where the mask is transparent, so opaque mask areas erase the photo. The
     * xfermode is then cleared and the frame is drawn normally over the result. Both bitmaps are
     * drawn at the origin.
     */
    private fun whenCompletedPictures(
        bitmapWithMask: Bitmap,
        paint: Paint,
        canvas: Canvas,
        bitmapFrame: Bitmap,
        bitmapMask: Bitmap
    ) {
        // 遮罩后再画相框

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        canvas.drawBitmap(bitmapMask, 0f, 0f, paint)

        // Without this reset the frame would also be drawn in DST_OUT mode and would cut holes
        // instead of appearing.
        paint.xfermode = null

        canvas.drawBitmap(bitmapFrame, 0f, 0f, paint)
    }

    /**
     * Sets the second hand. When UiUtils.isApi31 holds, it uses AnalogClock.setSecondHand with an
     * Icon, which exists from API 31; it accepts only a BitmapDrawable and removes the hand
     * through AnalogClockHelper on null. Otherwise it writes the private mSecondHand field by
     * reflection, and any reflection error is only printed.
     */
    private fun setAnalogClockSecond(analogClock: AnalogClock, bgDrawable: Drawable?) {
        if (UiUtils.isApi31) {
            if (bgDrawable == null) {
                AnalogClockHelper.removeSecondHand(analogClock)
            } else if (bgDrawable is BitmapDrawable) {
                analogClock.setSecondHand(Icon.createWithBitmap(bgDrawable.bitmap))
            }
        } else {
            try {
                val clockClass = AnalogClock::class.java
                val mHourHandField = clockClass.getDeclaredField("mSecondHand")
                mHourHandField.isAccessible = true
                mHourHandField.set(analogClock, bgDrawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Counterpart for the minute hand: the public setter for bitmaps when UiUtils.isApi31 holds,
     * otherwise reflection on mMinuteHand. Non-bitmap drawables are ignored on the first path and
     * written as they are on the second.
     */
    private fun setAnalogClockMinute(analogClock: AnalogClock, bgDrawable: Drawable) {
        if (UiUtils.isApi31) {
            if (bgDrawable is BitmapDrawable) {
                analogClock.setMinuteHand(Icon.createWithBitmap(bgDrawable.bitmap))
            }
        } else {
            try {
                val clockClass = AnalogClock::class.java
                val mHourHandField = clockClass.getDeclaredField("mMinuteHand")
                mHourHandField.isAccessible = true
                mHourHandField.set(analogClock, bgDrawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Counterpart for the hour hand, with the same split between the public Icon setter and
     * reflection on mHourHand.
     */
    private fun setAnalogClockHour(analogClock: AnalogClock, bgDrawable: Drawable) {
        if (UiUtils.isApi31) {
            if (bgDrawable is BitmapDrawable) {
                analogClock.setHourHand(Icon.createWithBitmap(bgDrawable.bitmap))
            }
        } else {
            try {
                val clockClass = AnalogClock::class.java
                val mHourHandField = clockClass.getDeclaredField("mHourHand")
                mHourHandField.isAccessible = true
                mHourHandField.set(analogClock, bgDrawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Counterpart for the dial. On the UiUtils.isApi31 path a null drawable restores
     * DefaultIcons.getDialIcon.
     */
    private fun setAnalogClockDail(analogClock: AnalogClock, bgDrawable: Drawable?) {
        if (UiUtils.isApi31) {
            if (bgDrawable == null) {
                analogClock.setDial(DefaultIcons.getDialIcon(context))
            } else if (bgDrawable is BitmapDrawable) {
                analogClock.setDial(Icon.createWithBitmap(bgDrawable.bitmap))
            }
        } else {
            try {
                val clockClass = AnalogClock::class.java
                val mHourHandField = clockClass.getDeclaredField("mDial")
                mHourHandField.isAccessible = true
                mHourHandField.set(analogClock, bgDrawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Applies one config entry to a view. For text views it sets font file, colours, text and
     * size; for any view it sets bg as an image, a background or a two-state drawable. Empty
     * fields and sizes of 0 or below leave the view's current settings, and unreadable files are
     * skipped.
     */
    private fun parseViewInfo(viewInfo: ViewInfo, view: View, rootPath: File?) {
        val tvView = view as? TextView
        val iv = view as? ImageView
        val shapeIv = view as? ShapeableImageView
        tvView?.apply {
            // The font file sits in rootPath. A missing or broken file yields null, and the view
            // keeps its font.
            val customTypeface = runCatching {
                Typeface.createFromFile(File(rootPath, viewInfo.text_font))
            }.getOrNull()
            if (customTypeface != null && customTypeface != Typeface.DEFAULT) {
                tvView.typeface = customTypeface
            }
            if (viewInfo.text_color.isNotEmpty()) {
                // Two space-separated colours make a selectable colour list: the first applies
                // when the view is selected, the second otherwise. Example: "#FFCC00 #FFFFFF"
                // shows yellow when selected and white otherwise; an unparsable part becomes
                // white.
                val arr = viewInfo.text_color.split(" ")
                if (arr.size > 1) {
                    val color1 = runCatching { Color.parseColor(arr[0]) }.getOrDefault(Color.WHITE)
                    val color2 = runCatching { Color.parseColor(arr[1]) }.getOrDefault(Color.WHITE)
                    val colorStateLists = intArrayOf(
                        color1,
                        color2
                    )
                    // ColorStateList takes the first matching state, and the empty set matches
                    // everything, so the selected entry must come first.
                    val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
                    tvView.setTextColor(ColorStateList(states, colorStateLists))
                } else {
                    // A single colour that fails to parse is ignored rather than defaulted.
                    val textColor = runCatching { Color.parseColor(viewInfo.text_color) }.getOrNull()
                    if (textColor != null) {
                        tvView.setTextColor(textColor)
                    }
                }
            }
            if (viewInfo.text.isNotEmpty()) {
                // For a TextClock the text is a time pattern. It is applied to both the 12-hour
                // and 24-hour formats, so the pattern shows whatever the system setting is.
                if (tvView is TextClock) {
                    tvView.format12Hour = viewInfo.text
                    tvView.format24Hour = viewInfo.text
                } else {
                    tvView.text = viewInfo.text
                }
            }
            // The size is set in dp rather than sp, so it does not follow the user's font scale.
            if (viewInfo.text_size > 0) {
                tvView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, viewInfo.text_size.toFloat())
            }
        }
        if (viewInfo.bg.isNotEmpty()) {
            val arr = viewInfo.bg.split(" ")
            // Two file names mean the selected image and the normal image, in that order. The
            // result becomes a ShapeableImageView's background, or else an ImageView's image, and
            // also any text view's background. A missing file becomes a null state.
            if (arr.size > 1) {
                val drawableSelected = runCatching { Drawable.createFromPath(File(rootPath, arr[0]).absolutePath) }.getOrNull()
                val drawableNormal = runCatching { Drawable.createFromPath(File(rootPath, arr[1]).absolutePath) }.getOrNull()

                val stateListDrawable = StateListDrawable()
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), drawableSelected)
                stateListDrawable.addState(intArrayOf(), drawableNormal)
                if (shapeIv != null) {
                    shapeIv.background = stateListDrawable
                } else if (iv != null) {
                    iv.setImageDrawable(stateListDrawable)
                }
                tvView?.background = stateListDrawable
            } else {
                // A single image replaces the current one, except when the current one is a
                // stateful StateListDrawable. In that case the image becomes the selected state
                // and the normal state is empty, so a highlight set earlier from a two-image bg
                // still shows only while selected.
                val file = File(rootPath, viewInfo.bg)
                val drawable = runCatching { Drawable.createFromPath(file.absolutePath) }.getOrNull()
                if (drawable != null) {
                    if (shapeIv != null) {
                        if (shapeIv.background is StateListDrawable && shapeIv.background.isStateful) {
                            val stateListDrawable = StateListDrawable()
                            stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), drawable)
                            stateListDrawable.addState(intArrayOf(), null)
                            shapeIv.background = stateListDrawable
                        } else {
                            shapeIv.background = drawable
                        }
                    } else if (iv != null) {
                        if (iv.drawable is StateListDrawable && iv.drawable.isStateful) {
                            val stateListDrawable = StateListDrawable()
                            stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), drawable)
                            stateListDrawable.addState(intArrayOf(), null)
                            iv.setImageDrawable(stateListDrawable)
                        } else {
                            iv.setImageDrawable(drawable)
                        }
                    } else {
                        if (tvView?.background is StateListDrawable && tvView.background.isStateful) {
                            val stateListDrawable = StateListDrawable()
                            stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), drawable)
                            stateListDrawable.addState(intArrayOf(), null)
                            tvView.background = stateListDrawable
                        } else {
                            tvView?.background = drawable
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates one standalone child for a config view_type and returns null for unknown or null
     * types. Children are inflated against this view without being attached, and callers replace
     * the string tag with the ViewInfo before onMeasure reads it.
     */
    private fun inflaterItemView(viewType: String?, childLayoutInflater: LayoutInflater): View? {
        val binding: ViewDataBinding
        when (viewType) {
            "TextView" -> {
                binding = CustomWidgetTextViewChildBinding.inflate(childLayoutInflater, this, false).apply {
                    root.tag = "text_view"
                }
            }

            "TextClock" -> {
                binding = CustomWidgetTextClockChildBinding.inflate(childLayoutInflater, this, false).apply {
                    root.tag = "text_clock"
                }
            }

            "MarqueeTextView" -> {
                binding = CustomWidgetMarqueeTextViewChildBinding.inflate(childLayoutInflater, this, false).apply {
                    root.tag = "text_view"
                }
            }

            "ImageView" -> {
                binding = CustomWidgetImageViewChildBinding.inflate(childLayoutInflater, this, false).apply {
                    root.tag = "text_view"
                }
            }

            "ShapeImageView" -> {
                binding = CustomWidgetShapeImageViewChildBinding.inflate(childLayoutInflater, this, false).apply {
                    root.tag = "text_view"
                }
            }

            else -> {
                return null
            }
        }
        return binding.root
    }

    /**
     * True when a layered free-style view or a built-in free-style wrap view is held.
     */
    fun containerFreeStyleView(): Boolean {
        return freeStyleWidgetView != null || freeStyleWrapView != null
    }

    /**
     * Lets the superclass measure first, then overrides each child in childs. Layer roots get
     * sizes and margins relative to this view, and inner views get them relative to their already
     * measured parent; each child is then measured again at the new size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Spec modes are ignored; only the sizes are taken as this view's dimensions.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        for (childCount in childs) {
            val tag = childCount.tag
            if (tag is ComposeLayerBean) {
                val position = tag.position
                if (position != null) {
                    // For a layer, width and height are fractions of this view, and x and y place
                    // the child in the space left over. Example: a 1000 px width, position.width
                    // 0.5 and x 0.4 give a 500 px child with leftMargin 1000 × 0.5 × 0.4 = 200 px.
                    val wPx = width * position.width
                    val hPx = height * position.height
                    childCount.layoutParams.width = wPx.toInt()
                    childCount.layoutParams.height = hPx.toInt()
                    (childCount.layoutParams as MarginLayoutParams).leftMargin = (width * (1 - position.width) * position.x).toInt()
                    (childCount.layoutParams as MarginLayoutParams).topMargin = (height * (1 - position.height) * position.y).toInt()

                    var widthSpec = MeasureSpec.makeMeasureSpec(childCount.layoutParams.width, MeasureSpec.EXACTLY)
                    var heightSpec = MeasureSpec.makeMeasureSpec(childCount.layoutParams.height, MeasureSpec.EXACTLY)
                    childCount.measure(widthSpec, heightSpec)

                    // Children of a parallax layer are placed the same way inside it. Example: a
                    // 600x400 layer and a child with width 0.5 and x 1.0 give a 300 px child at
                    // leftMargin (600 − 300) × 1.0 = 300, flush right.
                    if (childCount is ParallaxLayout) {
                        childCount.children.forEach { parallaxChild ->
                            val parallaxLayoutParams = parallaxChild.layoutParams
                            val parallaxTag = parallaxChild.tag
                            if (parallaxTag is ViewInfo && parallaxTag.position != null) {
                                parallaxLayoutParams.width = (childCount.layoutParams.width * parallaxTag.position!!.width).toInt()
                                parallaxLayoutParams.height = (childCount.layoutParams.height * parallaxTag.position!!.height).toInt()
                                val parallaxMarginParams = parallaxLayoutParams as MarginLayoutParams
                                parallaxMarginParams.leftMargin = ((childCount.layoutParams.width - parallaxMarginParams.width) * parallaxTag.position!!.x).toInt()
                                parallaxMarginParams.topMargin = ((childCount.layoutParams.height - parallaxMarginParams.height) * parallaxTag.position!!.y).toInt()

                                widthSpec = MeasureSpec.makeMeasureSpec(parallaxMarginParams.width, MeasureSpec.EXACTLY)
                                heightSpec = MeasureSpec.makeMeasureSpec(parallaxMarginParams.height, MeasureSpec.EXACTLY)
                                parallaxChild.measure(widthSpec, heightSpec)
                            }
                        }
                    }
                }
            } else {
                // An inner view is sized from its parent's measured size, which is ready because
                // the parent's layer root comes before it in childs.
                val tagViewInfo = childCount.tag
                if (tagViewInfo is ViewInfo) {
                    val viewInfo = tagViewInfo.position
                    if (viewInfo != null) {
                        val parentWidth = (childCount.parent as View).measuredWidth
                        val parentHeight = (childCount.parent as View).measuredHeight
                        // Fractional sizes need both width and height to be positive; otherwise
                        // the layout params keep their inflated values.
                        if (viewInfo.width > 0 && viewInfo.height > 0) {
                            val wPx = parentWidth * viewInfo.width
                            val hPx = parentHeight * viewInfo.height
                            childCount.layoutParams.width = wPx.toInt()
                            childCount.layoutParams.height = hPx.toInt()
                        }

                        // Inside a ConstraintLayout the position becomes edge constraints and
                        // biases, as in updateType. In any other parent it becomes margins, using
                        // the same leftover-space formula as for layers.
                        if (childCount.parent is ConstraintLayout) {
                            val params = childCount.layoutParams as ConstraintLayout.LayoutParams
                            params.topToTop = ConstraintSet.PARENT_ID
                            params.bottomToBottom = ConstraintSet.PARENT_ID
                            params.startToStart = ConstraintSet.PARENT_ID
                            params.endToEnd = ConstraintSet.PARENT_ID
                            params.verticalBias = viewInfo.y.toFloat()
                            params.horizontalBias = viewInfo.x.toFloat()
                            if (viewInfo.width > 0 && viewInfo.width <= 1) {
                                params.matchConstraintPercentWidth = viewInfo.width.toFloat()
                            }
                            if (viewInfo.height > 0 && viewInfo.height <= 1) {
                                params.matchConstraintPercentHeight = viewInfo.height.toFloat()
                            }
                        } else {
                            (childCount.layoutParams as MarginLayoutParams).leftMargin = (parentWidth * (1 - viewInfo.width) * viewInfo.x).toInt()
                            (childCount.layoutParams as MarginLayoutParams).topMargin = (parentHeight * (1 - viewInfo.height) * viewInfo.y).toInt()
                        }
                        var widthSpec: Int
                        var heightSpec: Int
                        // A positive width means the size is known, so both dimensions are
                        // measured exactly; otherwise the child is measured with unspecified specs
                        // and picks its own size.
                        if (childCount.layoutParams.width > 0) {
                            widthSpec = MeasureSpec.makeMeasureSpec(childCount.layoutParams.width, MeasureSpec.EXACTLY)
                            heightSpec = MeasureSpec.makeMeasureSpec(childCount.layoutParams.height, MeasureSpec.EXACTLY)
                        } else {
                            widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        }
                        childCount.measure(widthSpec, heightSpec)
                    }

                }
            }
        }
    }

    /**
     * Entry point for binding a widget id. widgetId must be set before updateType, because the
     * free-style layer and the frame photo lookup read it. setupFreeStyleView runs again after the
     * rebuild; on the built-in path updateType has already called it once.
     */
    override fun setAppWidget(appWidgetId: Int) {
        super.setAppWidget(appWidgetId)
        widgetId = appWidgetId
        updateType(IoUtils.getWidgetType(context, appWidgetId))
        setupFreeStyleView()
    }
}

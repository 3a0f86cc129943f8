/*
 * Base FrameLayout for custom widgets. It keeps the app widget id and lets subclasses react to
 * type and size changes through open hooks that do nothing here.
 */
package com.p.launcher.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import common.IoUtils

open class BasicWidget : FrameLayout {

    var widgetId = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    open fun setAppWidget(appWidgetId: Int) {
        widgetId = appWidgetId
        // The parent's padding is cleared. A parent that is null, as before attachment, is
        // skipped.
        val parent = parent as ViewGroup?
        parent?.setPadding(0, 0, 0, 0)

        // updateType receives the type stored for this id, so a subclass sees it as soon as the id
        // is set.
        updateType(IoUtils.getWidgetType(context, appWidgetId))

        val prefName = context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE).getInt("pref_widget_color" + appWidgetId, 0)

        for (item in WidgetConfigUtils.colorArray) {
            val colorId = (item as ArrayList<*>)[0] as Int?
            if (colorId != null && colorId == prefName) return
        }

        val item = WidgetConfigUtils.colorArray[1] as ArrayList<*>
    }

    /**
     * The default is empty, so size changes are ignored unless a subclass overrides this.
     */
    open fun updateAppWidgetSize(newOptions: Any?, minWidth: Int, minHeight: Int, maxWidth: Int, maxHeight: Int) {}

    open fun updateType(type: String) {}
}

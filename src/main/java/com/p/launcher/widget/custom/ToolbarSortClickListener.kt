/*
 * One listener serves two unrelated uses chosen by type, casting its Any arguments to what that
 * use needs; a mismatched combination throws ClassCastException on click. Type 0 expects the
 * weather widget fragment, a WidgetCfgBean and an adapter. It stores the bean's type for the
 * widget, updates the view and refreshes the list. Any other type expects
 * ParallaxWallpaperActivity, a Toolbar used as the inflate parent and an anchor view, and opens a
 * popup offering two wallpaper sort orders.
 */
package com.p.launcher.widget.custom

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import common.IoUtils

import com.welrovan.plauncher.R
import com.gallerio.compat.ParallaxWallpaperActivity

class ToolbarSortClickListener(private val target: Any,
                               private val type: Int,
                               private val param: Any,
                               private val fromView: Any): View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                target as ParallaxWeatherWidgetBottomDialogFragment
                val widgetId = target.parallaxWeatherWidgetView.widgetId
                param as ParallaxWeatherWidgetBottomDialogFragment.WidgetCfgBean
                // !! throws if the bean has no type, before anything is saved.
                val wType = param.type!!
                IoUtils.setWidgetType(target.requireContext(), widgetId, wType)
                target.parallaxWeatherWidgetView.updateType(param.type!!)
                (fromView as RecyclerView.Adapter<*>).notifyDataSetChanged()
            }
            else -> {
                val wallpapers = ParallaxWallpaperActivity.mineWallpapers
                target as ParallaxWallpaperActivity
                val layoutInflater = LayoutInflater.from(target)
                val contentView: View = layoutInflater.inflate(R.layout.parallax_wallpaper_sort_layout, param as Toolbar, false)
                // PopupWindow takes width and height in pixels, so 300x240 is not scaled by screen
                // density.
                val popupWindow = PopupWindow(contentView,300, 240)
                popupWindow.isOutsideTouchable = true
                popupWindow.showAsDropDown(fromView as View)
                val latest = contentView.findViewById<View>(R.id.sort_latest)!!
                latest.setOnClickListener {
                    // Each choice sorts the shared mineWallpapers and refreshes the pager. It then
                    // calls the list's notifyChanged and closes the popup.
                    wallpapers.sortByLatest()
                    target.pagerAdapter.notifyDataSetChanged()
                    wallpapers.notifyChanged()
                    popupWindow.dismiss()
                }
                val liked = contentView.findViewById<View>(R.id.sort_liked)!!
                liked.setOnClickListener {
                    wallpapers.sortByLiked()
                    target.pagerAdapter.notifyDataSetChanged()
                    wallpapers.notifyChanged()
                    popupWindow.dismiss()
                }
            }
        }
    }
}

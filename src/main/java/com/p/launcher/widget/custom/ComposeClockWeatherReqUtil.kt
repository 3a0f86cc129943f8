/*
 * Shared helpers for theme lists. Holder wraps one item binding as a ViewHolder. parseNode turns
 * request nodes into ComposeWidgetBeans.
 */
package com.p.launcher.widget.custom

import androidx.recyclerview.widget.RecyclerView
import com.lib.request.NodeBean
import com.p.launcher.databinding.WidgetThemesItemLayoutBinding

abstract class ComposeClockWeatherReqUtil {
    class Holder(val itemBinding: WidgetThemesItemLayoutBinding) : RecyclerView.ViewHolder(itemBinding.root)

    companion object {
        @JvmStatic
        val INTERNAL_COMPOSE: ArrayList<String> = arrayListOf("compose_clock_1", "compose_clock_2", "compose_clock_3", "compose_clock_4", "compose_clock_5", "compose_clock_6")
        const val INDEX_NONE = 0

        @JvmStatic
        fun parseNode(list: ArrayList<NodeBean<ComposeWidgetBean>>): ArrayList<ComposeWidgetBean> {
            val arrayList = ArrayList<ComposeWidgetBean>()
            for (bean in list) {
                val composeWidgetBean = bean.resources as ComposeWidgetBean
                composeWidgetBean.name = bean.name
                composeWidgetBean.previewUrl = bean.preview
                arrayList.add(composeWidgetBean)
            }
            return arrayList
        }
    }
}

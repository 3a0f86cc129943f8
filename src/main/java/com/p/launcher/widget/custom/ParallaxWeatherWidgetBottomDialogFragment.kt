/*
 * A bottom sheet that lists ten parallax weather styles in a two-column grid. It marks the entry
 * whose key equals the type of the attached ParallaxWeatherView. Taps on an image go to a
 * ToolbarSortClickListener built from the fragment, the entry and the adapter.
 * parallaxWeatherWidgetView must be assigned before onCreateView runs, because the view is read
 * there and again on every bind. WidgetItemDecoration works out offsets that give cells a fixed
 * 170dp width with equal gaps.
 */
package com.p.launcher.widget.custom

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrovan.plauncher.R
import com.p.launcher.databinding.WidgetThemesItemLayoutBinding

class ParallaxWeatherWidgetBottomDialogFragment : BottomSheetDialogFragment() {
    /**
     * One grid entry: a preview drawable and the key that ParallaxBeachWeatherWidgetView maps to a
     * layout. A drawableId of 0 means no image.
     */
    class WidgetCfgBean {
        @DrawableRes
        var drawableId = 0

        var type: String? = null
    }

    class WidgetItemDecoration(private val list: ArrayList<WidgetCfgBean>) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // d is the 170dp cell width in pixels, using the system density. It matches the width
            // set in onBindViewHolder.
            val d = (170 * Resources.getSystem().displayMetrics.density).toInt()
            val measuredWidth = parent.measuredWidth
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // l is the gap when two cells and three equal gaps fill the width. For example, at
            // density 1 and width 400, d is 170 and l is 20.
            val l = (measuredWidth - d * 2) / 3
            // Even positions (left column) get left l. Odd positions sit in the column starting at
            // half the width and are pulled back by that column's extra space. In the example, the
            // offset is 20 minus (200 - 170 - 20), which is 10. The right cell then starts at 210,
            // equal to 2l plus d.
            outRect.left = l - (measuredWidth / 2 - d - l) * (childAdapterPosition % 2)
            // The first two positions, the top row, get 20dp above. All others get 10dp.
            outRect.top = ((if (childAdapterPosition < 2) 20f else 10f) * Resources.getSystem().displayMetrics.density).toInt()
            // Only positions greater than size - 2 get 20dp below. With ten entries that is
            // position 9 alone.
            outRect.bottom = ((if (childAdapterPosition > list.size - 2) 20f else 10f) * Resources.getSystem().displayMetrics.density).toInt()
        }
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var parallaxWeatherWidgetView: ParallaxWeatherView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = inflater.inflate(R.layout.compose_clock_req_dialog_layout, container, false)
        val rv: RecyclerView = inflate.findViewById(R.id.rv)!!

        inflate.findViewById<View>(R.id.progress)!!.visibility = View.GONE
        // Keeps the sheet at least 300dp tall even when the grid is short.
        inflate.minimumHeight = (300 * Resources.getSystem().displayMetrics.density).toInt()
        // Two columns, which the position % 2 column test in WidgetItemDecoration relies on.
        rv.setLayoutManager(GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false))
        rv.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // The order of this list is the adapter position order. The decoration's row and column
        // rules use these same positions.
        val list = ArrayList<WidgetCfgBean>()
        val widgetCfgBean1 = WidgetCfgBean()
        widgetCfgBean1.drawableId = R.drawable.parallax_animal_weather_preview
        widgetCfgBean1.type = "parallax_weather_key_1"
        list.add(widgetCfgBean1)
        val widgetCfgBean2 = WidgetCfgBean()
        widgetCfgBean2.drawableId = R.drawable.parallax_beach_weather_preview
        widgetCfgBean2.type = "parallax_weather_key_2"
        list.add(widgetCfgBean2)
        val widgetCfgBean3 = WidgetCfgBean()
        widgetCfgBean3.drawableId = R.drawable.parallax_emoji_weather_preview
        widgetCfgBean3.type = "parallax_weather_key_3"
        list.add(widgetCfgBean3)
        val widgetCfgBean4 = WidgetCfgBean()
        widgetCfgBean4.drawableId = R.drawable.parallax_food_weather_preview
        widgetCfgBean4.type = "parallax_weather_key_4"
        list.add(widgetCfgBean4)
        val widgetCfgBean5 = WidgetCfgBean()
        widgetCfgBean5.drawableId = R.drawable.parallax_gift_weather_preview
        widgetCfgBean5.type = "parallax_weather_key_5"
        list.add(widgetCfgBean5)
        val widgetCfgBean6 = WidgetCfgBean()
        widgetCfgBean6.drawableId = R.drawable.parallax_walking_weather_preview
        widgetCfgBean6.type = "parallax_weather_key_6"
        list.add(widgetCfgBean6)
        val widgetCfgBean7 = WidgetCfgBean()
        widgetCfgBean7.drawableId = R.drawable.parallax_card_weather_preview
        widgetCfgBean7.type = "parallax_weather_key_7"
        list.add(widgetCfgBean7)
        val widgetCfgBean8 = WidgetCfgBean()
        widgetCfgBean8.drawableId = R.drawable.parallax_bird_weather_preview
        widgetCfgBean8.type = "parallax_weather_key_8"
        list.add(widgetCfgBean8)
        val widgetCfgBean9 = WidgetCfgBean()
        widgetCfgBean9.drawableId = R.drawable.parallax_space_weather_preview
        widgetCfgBean9.type = "parallax_weather_key_9"
        list.add(widgetCfgBean9)
        val widgetCfgBean10 = WidgetCfgBean()
        widgetCfgBean10.drawableId = R.drawable.parallax_children_park_weather_preview
        widgetCfgBean10.type = "parallax_weather_key_10"
        list.add(widgetCfgBean10)

        // A zero delay still queues the task to run on the main thread after onCreateView returns,
        // rather than during it.
        inflate.postDelayed(ItemDecorationTask(rv, list, 1), 0L)

        // The target widget view has to be set before the list is shown
        parallaxWeatherWidgetView

        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return ComposeClockWeatherReqUtil.Holder(WidgetThemesItemLayoutBinding.inflate(LayoutInflater.from(context)))
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                holder as ComposeClockWeatherReqUtil.Holder
                // Each cell is fixed at 170 by 80 dp, so the gap arithmetic in
                // WidgetItemDecoration holds.
                holder.itemBinding.root.layoutParams = FrameLayout.LayoutParams((170 * Resources.getSystem().displayMetrics.density).toInt(), (80 * Resources.getSystem().displayMetrics.density).toInt())
                val widgetCfgBean = list[position]
                // Resource ids are positive. The default 0 clears the image so a recycled holder
                // does not keep an old preview.
                if (widgetCfgBean.drawableId > 0) {
                    holder.itemBinding.iv.setImageResource(widgetCfgBean.drawableId)
                } else {
                    holder.itemBinding.iv.setImageDrawable(null)
                }
                // The selected mark shows only on the entry whose key equals the attached view's
                // current type. If no key matches, no entry is marked.
                holder.itemBinding.selected.visibility = if (widgetCfgBean.type == parallaxWeatherWidgetView.type) View.VISIBLE else View.GONE
                // The adapter itself is passed to the listener along with the entry.
                holder.itemBinding.iv.setOnClickListener(ToolbarSortClickListener(this@ParallaxWeatherWidgetBottomDialogFragment, 0, widgetCfgBean, this))
            }

            override fun getItemCount(): Int {
                return list.size
            }
        }
        return inflate
    }
}

/*
 * Spaces a two-column grid of 140dp items so the gaps across a row are equal. It adds a 20dp top
 * margin on the first row, a 20dp bottom margin on the last position and 10dp elsewhere.
 */
package com.p.launcher.widget.custom

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SamsungClockItemDecoration(private val widgetList: ArrayList<SamsungClockWidgetBean>): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val wDp = 140
        val itemWidthPx = (wDp * Resources.getSystem().displayMetrics.density).toInt()
        val vw = parent.measuredWidth
        val l = vw - itemWidthPx * 2
        val pos = parent.getChildAdapterPosition(view)
        val m = l / 3
        // spread the two fixed-width columns evenly across the row
        outRect.left = m - (vw / 2 - m - itemWidthPx) * (pos % 2)

        val top = if (pos < 2) 20f else 10f
        outRect.top = (top * Resources.getSystem().displayMetrics.density).toInt()
        // pos > size-2 holds only for the final position; with size 6, only pos 5 matches.
        val bottom = if (pos > widgetList.size - 2) 20f else 10f
        outRect.bottom = (bottom * Resources.getSystem().displayMetrics.density).toInt()
    }
}

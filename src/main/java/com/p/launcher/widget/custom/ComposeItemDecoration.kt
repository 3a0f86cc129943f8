/*
 * Spaces a two-column grid of 140 dp cells so that the three horizontal gaps are equal. The first
 * row gets extra space above, and the last item gets extra space below.
 */
package com.p.launcher.widget.custom

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ComposeItemDecoration constructor(private val list: ArrayList<ComposeWidgetBean>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val x2 = (140 * Resources.getSystem().displayMetrics.density).toInt()
        val parentW = parent.measuredWidth
        val childPosition = parent.getChildAdapterPosition(view)
        // 列间距 = (减去两列的总间距) / 3
        val offset = (parentW - 2 * x2) / 3

        // Even positions get offset on the left, and odd ones are pulled back. With width 1080,
        // cell 420 and offset 80, even cells get 80 and odd cells get 80 - (540 - 500) = 40,
        // leaving 80 px gaps.
        outRect.left = offset - ((parentW / 2 - (x2 + offset)) * (childPosition % 2))
        outRect.top = (if (childPosition < 2) 20F else 10F).times(Resources.getSystem().displayMetrics.density).toInt()

        // Only the last position exceeds size - 2. With 5 items, position 4 alone gets offset
        // below it.
        if (childPosition > list.size - 2) {
            outRect.bottom = offset
        } else {
            outRect.bottom = (10 * Resources.getSystem().displayMetrics.density).toInt()
        }
    }
}

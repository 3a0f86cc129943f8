/*
 * One layer of a composed widget: its type, position and views. toString prints only the
 * position's size and offsets.
 */
package com.p.launcher.widget.custom

import androidx.annotation.Keep

@Keep
class ComposeLayerBean {
    var type = ""
    var position: ViewPosition? = null
    var views: ArrayList<ViewInfo>? = null
    override fun toString(): String {
        return "width=" + position?.width + " height=" + position?.height + " x=" + position?.x + " y=" + position?.y
    }
}

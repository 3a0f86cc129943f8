/*
 * Data holder describing one view: its id, type, background, position and text styling, with
 * defaults of #FFFFFF text at size 16. @Keep stops shrinkers from renaming or removing the class
 * and its fields.
 */
package com.p.launcher.widget.custom

import androidx.annotation.Keep

@Keep
class ViewInfo {
    var view_id = ""
    var view_type = ""
    var bg = ""
    var position: ViewPosition? = null
    var text_color = "#FFFFFF"
    var text_size = 16
    var text = ""
    var text_font = ""

    override fun toString(): String {
        return "ViewInfo(view_id='$view_id', view_type='$view_type', bg='$bg', postion=${position}, text_color='$text_color', text_size=$text_size, text='$text', text_font='$text_font')"
    }


}

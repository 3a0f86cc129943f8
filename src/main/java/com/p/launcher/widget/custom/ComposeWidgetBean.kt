/*
 * Data for one composed widget: names, preview and download links, version, layers, a 2 by 2
 * default span and a font.
 */
package com.p.launcher.widget.custom

import androidx.annotation.Keep

@Keep
class ComposeWidgetBean {
    var name: String = ""
    var previewUrl: String = ""
    var preview_name: String = ""
    var download_url: String = ""
    var version = 1
    var layer: Array<ComposeLayerBean> = emptyArray()

    var span_x: Int = 2
    var span_y: Int = 2
    var font: String = ""
}

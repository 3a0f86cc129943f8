/*
 * Reports the end of a style download back to the fragment's activity on the UI thread. On success
 * it runs a task built from the fragment, this callback, the progress view and the type.
 */
package com.p.launcher.widget.custom

import android.view.View
import com.ironsource.dy
import com.lib.request.Request

class ComposeDownloadCallback constructor(
    private val fragment: ComposeClockWeatherBottomDialogFragment,
    private val progress: View,
    private val type: String
) : Request.DownloadCallback {

    override fun onSuc() {
        fragment.activity?.runOnUiThread(
            dy(
                fragment,
                this,
                progress,
                type
            )
        )
    }

    /**
     * A failed download only takes the progress away; the widget keeps its style.
     */
    override fun onFail() {
        // If the fragment has no activity, nothing runs and the progress view stays as it is.
        fragment.activity?.runOnUiThread { progress.visibility = View.GONE }
    }

}

/*
 * Handles a tap on a clock design in the clock picker. The design's config file is kept in the
 * parallax_clock_cfg directory under the bean's name. If that file is missing or empty, it is
 * downloaded from zip_url while the progress view shows, and the type is applied on the UI thread
 * once the download succeeds. If the file is present, the type is applied at once. Applying stores
 * the name as the widget type for the view's widget id, updates the view and dismisses the dialog.
 */
package com.p.launcher.widget.custom

import android.view.View

import com.lib.request.PrefUtils
import com.lib.request.Request

import common.IoUtils

import java.io.File

class SamsungClockItemClickListener(
    private val progressView: View,
    private val bean: SamsungClockWidgetBean,
    private val fragment: SamsungClockWidgetBottomDialogFragment
): View.OnClickListener{
    override fun onClick(v: View) {
        val context = fragment.getContext()
        if (context != null) {
            val file = PrefUtils.getDir(fragment.requireContext(), "parallax_clock_cfg")
            val cfgFile = File(file, bean.name)
            // bean.name comes from server data, and a name that resolves outside the config
            // directory makes the tap do nothing.
            if (!isInsideDir(file, cfgFile)) {
                return
            }
            if (!cfgFile.exists() || cfgFile.length() <= 0) {
                progressView.visibility = View.VISIBLE
                Request.downloadResource(context, bean.zip_url, cfgFile, object: Request.DownloadCallback{
                    override fun onSuc() {
                        // The activity?. call means nothing runs if the fragment has already lost
                        // its activity; on failure only the progress view is hidden.
                        fragment.activity?.runOnUiThread {
                            progressView.visibility = View.GONE
                            val type = bean.name
                            IoUtils.setWidgetType(fragment.requireContext(), (fragment.samsungClockView as BasicWidget).widgetId, type)
                            fragment.samsungClockView.updateType(type)
                            fragment.dismiss()
                        }
                    }

                    override fun onFail() {
                        fragment.activity?.runOnUiThread { progressView.visibility = View.GONE }
                    }

                })
            } else {
                val type = bean.name
                val context = fragment.requireContext()
                (fragment.samsungClockView as BasicWidget).widgetId?.let { it1 -> IoUtils.setWidgetType(context, it1, type) }
                fragment.samsungClockView.updateType(type)
                fragment.dismiss()
            }
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so "/x/cfg_b/a" does not count as inside
     * "/x/cfg", and neither does the directory itself.
     */
    private fun isInsideDir(dir: File, target: File): Boolean {
        val basePath = dir.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath.startsWith(basePath + File.separator)
    }
}

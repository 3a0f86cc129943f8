/*
 * Handles a tap on a compose widget choice. If the choice has a download URL and its cached
 * resource file is missing or empty, it shows a "Loading" toast and the progress view and starts a
 * download reported to ComposeDownloadCallback. Otherwise it stores the choice's name as the
 * widget type for the fragment's widget id and updates the view. Only the branch with no URL
 * dismisses the dialog here.
 */
package com.p.launcher.widget.custom

import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.lib.request.PrefUtils
import com.lib.request.Request

import common.IoUtils

class ComposeWidgetClickListener(
    private val widget: ComposeWidgetBean,
    private val fragment: ComposeClockWeatherBottomDialogFragment,
    private val recyclerView: RecyclerView,
    private val progressView: View
): View.OnClickListener{
    override fun onClick(v: View) {
        val type = widget.name
        if (widget.download_url.isNotEmpty()) {
            val file = PrefUtils.compressedResFile(recyclerView.context, type)
            // A zero-length file counts as absent, so an empty file left by an earlier attempt is
            // fetched again.
            if (!file.exists() || file.length() == 0L) {
                Toast.makeText(recyclerView.context, "Loading", Toast.LENGTH_SHORT).show()
                progressView.visibility = View.VISIBLE
                Request.downloadResource(recyclerView.context, widget.download_url, file, ComposeDownloadCallback(fragment, progressView, type))
            } else {
                IoUtils.setWidgetType(fragment.requireContext(), (fragment.composeWidgetView as BasicWidget).widgetId, type)
                fragment.composeWidgetView.updateType(type)
            }
        } else {
            IoUtils.setWidgetType(fragment.requireContext(), (fragment.composeWidgetView as BasicWidget).widgetId, type)
            fragment.composeWidgetView.updateType(type)
            fragment.dismiss()
        }
    }
}

/*
 * Shows the compose clock styles as a two-column grid in a bottom sheet. The adapter reads a list
 * that starts empty, and the remote request fills it through ListUpdateTask. That task is posted
 * to the view, so it runs on the UI thread. onResult always posts the parsed nodes, while
 * onUpgrade posts only when the parsed count differs from the list's. Each cell shows its preview
 * and marks the style that matches composeWidgetView's current type. A tap hands the style, the
 * grid and the progress view to ComposeWidgetClickListener.
 */
package com.p.launcher.widget.custom

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrovan.plauncher.R
import com.lib.request.NodeBean
import com.lib.request.Request
import com.p.launcher.databinding.WidgetThemesItemLayoutBinding
import com.google.gson.reflect.TypeToken

class ComposeClockWeatherBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * This must be assigned before any item binds, because onBindViewHolder reads its widgetType
     * and an unset lateinit throws.
     */
    lateinit var composeWidgetView: ComposeClockWeatherWidgetView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.compose_clock_req_dialog_layout, container, false)
        val rv = view.findViewById<RecyclerView>(R.id.rv)!!
        val progress = view.findViewById<View>(R.id.progress)!!
        progress.visibility = View.VISIBLE

        rv.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        val list: ArrayList<ComposeWidgetBean> = arrayListOf()
        view.postDelayed(ItemDecorationTask(rv, list, 0), 0)

        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as ComposeClockWeatherReqUtil.Holder).itemBinding.root.layoutParams = FrameLayout.LayoutParams(
                    (140 * Resources.getSystem().displayMetrics.density).toInt(),
                    (140 * Resources.getSystem().displayMetrics.density).toInt()
                )
                val info = list[position]

                // An empty name shows the 2x2 placeholder drawable and skips the preview request.
                if (info.name.isEmpty()) {
                    holder.itemBinding.iv.setImageResource(R.drawable.widget_empty_2x2)
                } else {
                    Request.setPreview(requireContext(), holder.itemBinding.iv, info.preview_name, info.previewUrl)
                }

                holder.itemBinding.selected.visibility = if (info.name == composeWidgetView.widgetType) View.VISIBLE else View.GONE

                holder.itemBinding.iv.setOnClickListener(
                    ComposeWidgetClickListener(
                        info,
                        this@ComposeClockWeatherBottomDialogFragment,
                        rv,
                        progress
                    )
                )
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return ComposeClockWeatherReqUtil.Holder(
                    WidgetThemesItemLayoutBinding.inflate(
                        LayoutInflater.from(context)
                    )
                )
            }

            override fun getItemCount(): Int {
                return list.size
            }
        }

        // The request runs each time the view is created. The TypeToken gives the parser the
        // generic node type, which erasure would otherwise lose.
        Request.newRetrofitReqData(
            requireContext(),
            "https://res.widgets.example/clock/",
            "compose_clock",
            "compose-clock",
            object : Request.Callback<NodeBean<ComposeWidgetBean>> {
                override fun onResult(nodes: ArrayList<NodeBean<ComposeWidgetBean>>) {
                    val arr = ComposeClockWeatherReqUtil.parseNode(nodes)
                    view.post(ListUpdateTask(list, arr, rv, progress, 0))
                }

                override fun onUpgrade(nodes: ArrayList<NodeBean<ComposeWidgetBean>>) {
                    val arr = ComposeClockWeatherReqUtil.parseNode(nodes)
                    // An upgrade with the same number of styles as the current list is not posted.
                    if (arr.size != list.size) {
                        view.post(ListUpdateTask(list, arr, rv, progress, 0))
                    }
                }

                override fun onFail(t: Throwable) {
                }
            },
            object : TypeToken<NodeBean<ComposeWidgetBean>>() {}.type
        )
        return view
    }
}

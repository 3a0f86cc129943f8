/*
 * Bottom sheet listing clock designs for samsungClockView, which must be set before the view is
 * created because binding reads its widgetType. It sets up a two-column grid backed by widgetList,
 * shows progress, and requests the design list from a remote node endpoint. The results are
 * filtered and reshaped, then handed to DownloadOrSortTask posted on the view together with the
 * shared list, the RecyclerView and the progress view. Each bound item gets a
 * SamsungClockItemClickListener that downloads or applies the chosen design.
 */
package com.p.launcher.widget.custom

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrovan.plauncher.R
import com.lib.request.NodeBean
import com.lib.request.Request
import com.p.launcher.Utilities
import com.p.launcher.databinding.WidgetThemesItemLayoutBinding
import com.google.gson.reflect.TypeToken

class SamsungClockWidgetBottomDialogFragment: BottomSheetDialogFragment() {
    lateinit var samsungClockView: SamsungClockView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.compose_clock_req_dialog_layout, container, false)
        val rv = view.findViewById<RecyclerView>(R.id.rv)!!
        val progress = view.findViewById<View>(R.id.progress)!!
        progress.visibility = View.VISIBLE
        rv.layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
        val widgetList = ArrayList<SamsungClockWidgetBean>()
        view.postDelayed({
            // The decoration holds the same widgetList instance, so items added later are seen by
            // its last-row check.
            rv.addItemDecoration(SamsungClockItemDecoration(widgetList))
        }, 0)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Inflating without a parent drops the root's layout params, which is why
                // onBindViewHolder sets them explicitly.
                val binding = WidgetThemesItemLayoutBinding.inflate(LayoutInflater.from(context))
                return ComposeClockWeatherReqUtil.Holder(binding)
            }

            override fun getItemCount(): Int {
                return widgetList.size
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                holder as ComposeClockWeatherReqUtil.Holder
                val itemWidth = 140f
                // A 140dp square matches the item width that SamsungClockItemDecoration assumes
                // when spacing columns.
                val lp = FrameLayout.LayoutParams(
                    (itemWidth * Resources.getSystem().displayMetrics.density).toInt(),
                    (itemWidth * Resources.getSystem().displayMetrics.density).toInt()
                )
                holder.itemBinding.root.layoutParams = lp
                val w = widgetList[position]
                // An entry with an empty name shows the placeholder drawable instead of a remote
                // preview.
                if (w.name.isNotEmpty()) {
                    Request.setPreview(requireContext(), holder.itemBinding.iv, w.preview_name, w.previewUrl)
                } else {
                    holder.itemBinding.iv.setImageResource(R.drawable.widget_empty_2x2)
                }
                // The selected marker shows when this entry's name equals the view's current
                // widget type.
                holder.itemBinding.selected.visibility = if (w.name == samsungClockView.widgetType) View.VISIBLE else View.GONE

                holder.itemBinding.iv.setOnClickListener(SamsungClockItemClickListener(progress, w, this@SamsungClockWidgetBottomDialogFragment))
            }

        }
        val typeToken = object : TypeToken<NodeBean<SamsungClockWidgetBean>>() {}
        // IS_O_LAUNCHER is checked first, so it wins when both flags are set; the chosen string is
        // passed as the platform in the request below.
        val platform = if (Utilities.IS_O_LAUNCHER) "oreo-o" else if (Utilities.IS_PARALLAX_LAUNCHER) "oreo-power" else "oreo-parallax"
        val downloadCallback = object : Request.Callback<NodeBean<SamsungClockWidgetBean>> {
            override fun onResult(list: ArrayList<NodeBean<SamsungClockWidgetBean>>) {
                val l = ArrayList<SamsungClockWidgetBean>()
                for (inl in list) {
                    // Entries with a resource version above 1 are skipped. The node's name
                    // replaces resources.name, and that name becomes both the config file name and
                    // the stored widget type.
                    if (inl.resources.version > 1) continue
                    inl.resources.name = inl.name
                    inl.resources.previewUrl = inl.preview
                    l.add(inl.resources)
                }

                view.post(DownloadOrSortTask(widgetList, l, rv, progress))
            }

            override fun onFail(t: Throwable) {
            }

            // An upgrade is applied only when the filtered count differs from the current list, so
            // a changed list of 5 replacing one of 5 is not posted.
            override fun onUpgrade(list: ArrayList<NodeBean<SamsungClockWidgetBean>>) {
                val l = ArrayList<SamsungClockWidgetBean>()
                for (inl in list) {
                    if (inl.resources.version > 1) continue
                    inl.resources.name = inl.name
                    inl.resources.previewUrl = inl.preview
                    l.add(inl.resources)
                }

                if (l.size != widgetList.size) {
                    view.post(DownloadOrSortTask(widgetList, l, rv, progress))
                }
            }
        }
        Request.newRetrofitReqData(requireContext(),"https://cdn.widgetstore.example/clock/","parallax_clock",platform, downloadCallback, typeToken.type)
        return view
    }
}

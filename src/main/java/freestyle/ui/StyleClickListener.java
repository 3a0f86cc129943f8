/*
 * Handles a tap on one style tile, whose position was fixed at bind time. If the style's local
 * file exists and is non-empty, the choice goes to the adapter's listener, or, without one, opens
 * the settings activity. Otherwise it shows a toast and downloads the style's zip into that file,
 * and ZipDownloadCallback finishes the same choice on success.
 */
package freestyle.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lib.request.PrefUtils;
import com.lib.request.Request;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;

import java.io.File;

public final class StyleClickListener implements View.OnClickListener {
    public final int position;
    public final FreeStyleAdapter adapter;

    public StyleClickListener(FreeStyleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        final FreeStyleAdapter freeStyleAdapter = adapter;
        int i = position;
        // A position beyond the current list, for example after the items shrank, makes the tap do
        // nothing.
        if (i < freeStyleAdapter.items.size()) {
            FreeStyleItemBean freeStyleItemBean = (FreeStyleItemBean) freeStyleAdapter.items.get(i);
            PrefUtils.Companion urlCompanion = PrefUtils.Companion;
            Context context = freeStyleAdapter.recyclerView.getContext();
            String name = freeStyleItemBean.getName();
            urlCompanion.getClass();
            File file = PrefUtils.Companion.getStyleFile(context, name);
            // A zero-length file counts as missing, so an empty leftover file triggers a fresh
            // download.
            if (file.exists() && file.length() != 0) {
                final OnStyleSelectedListener listener = freeStyleAdapter.listener;
                if (listener != null) {
                    listener.onSelected(i, freeStyleItemBean);
                } else {
                    FreeStyleSettingActivity.start(view.getContext(), freeStyleAdapter.selectedPosition, freeStyleAdapter.itemSize, i, freeStyleItemBean);
                }
            } else {
                Toast.makeText(freeStyleAdapter.recyclerView.getContext(), "Loading", Toast.LENGTH_SHORT).show();
                Request.Companion companion = Request.Companion;
                Context context2 = freeStyleAdapter.recyclerView.getContext();
                String zip_url = freeStyleItemBean.getZip_url();
                companion.getClass();
                Request.Companion.downloadResource(context2, zip_url, file, new ZipDownloadCallback(this, freeStyleItemBean, view));
            }
        }
    }
}

/*
 * Finishes a tile tap once its style zip has downloaded, taking the same branch as an immediate
 * tap: the adapter's listener if one is set, otherwise the settings activity.
 */
package freestyle.ui;

import android.view.View;

import com.lib.request.Request;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;

public final class ZipDownloadCallback implements Request.DownloadCallback {

    public final StyleClickListener parent;
    public final FreeStyleItemBean bean;
    public final View view;

    public ZipDownloadCallback(StyleClickListener listener, FreeStyleItemBean bean, View v) {
        parent = listener;
        this.bean = bean;
        view = v;
    }

    @Override
    public final void onSuc() {
        // The listener is read at completion, so one set or cleared during the download decides
        // the outcome.
        OnStyleSelectedListener listener = parent.adapter.listener;
        if (listener != null) {
            listener.onSelected(parent.position, bean);
        } else {
            FreeStyleSettingActivity.start(view.getContext(), parent.adapter.selectedPosition, parent.adapter.itemSize, parent.position, bean);
        }
    }

    /**
     * Only a toast told of the download, so a failed one leaves nothing to take back.
     */
    @Override
    public final void onFail() {
    }
}

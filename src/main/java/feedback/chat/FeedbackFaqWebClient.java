/*
 * The progress dialog lives on the activity, so all three callbacks share it. Only loads made in
 * LOAD_DEFAULT cache mode show the dialog or trigger the cache retry.
 */
package feedback.chat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.feedback_client.FeedbackFAQActivity;

// 加载页面过程中显示加载对话框，出错时改用缓存重新加载。
public final class FeedbackFaqWebClient extends WebViewClient {

    public final FeedbackFAQActivity activity;

    public FeedbackFaqWebClient(FeedbackFAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The page can finish when the dialog was never created or has already been dismissed, so
        // both the null check and the showing check are needed.
        Dialog d = activity.progressDialog;
        if (d != null && d.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            // The dialog is built once and kept on the activity, so later loads show the same
            // dialog.
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity);

                activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                activity.progressDialog.setMessage("loading…");
                // Being cancelable lets the user dismiss the dialog before the page finishes.
                activity.progressDialog.setCancelable(true);
            }
            activity.progressDialog.show();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Switching the mode makes this a single retry. The cached reload no longer passes the
        // LOAD_DEFAULT check, so its own start shows no dialog and its own failure starts no
        // further retry.
        if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            view.loadUrl(failingUrl);
        }
        // 加载失败的时候把dialog取消掉
        Dialog d = activity.progressDialog;
        if (d != null && d.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}

/*
 * Shows one of the bundled HTML pages (help, about, privacy policy or terms) in a WebView beneath
 * the inherited toolbar, picked by an int intent extra. A WebViewClient ties loading to a spinner
 * dialog that is created lazily, shown when a page starts and dismissed when it finishes or fails.
 * On a load error it retries the same URL in cache-first mode. The back key walks the WebView
 * history before leaving the activity, and pause and resume are reported to MobclickAgent.
 */
package com.p.launcher.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrovan.plauncher.R;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends BaseCompatToolbarActivity {
    private ProgressDialog mProgressDialog;
    WebView mWebView = null;

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public final void onPageFinished(WebView webView, String str) {
            HelpActivity.dismissProgressDialog(HelpActivity.this);
        }

        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            // -1 is LOAD_DEFAULT, the starting mode; once an error retry switches it to 1, later
            // page starts show no spinner.
            if (webView.getSettings().getCacheMode() == -1) {
                HelpActivity.showProgressDialog(HelpActivity.this);
            }
        }

        @Override
        public final void onReceivedError(WebView webView, int i, String str, String str2) {
            if (webView.getSettings().getCacheMode() == -1) {
                // 1 is LOAD_CACHE_ELSE_NETWORK, and str2 is the URL that failed. The retry happens
                // at most once, because the mode no longer equals -1 afterwards.
                webView.getSettings().setCacheMode(1);
                webView.loadUrl(str2);
            }
            HelpActivity.dismissProgressDialog(HelpActivity.this);
        }
    };

    /**
     * Static, taking the activity explicitly so the anonymous client can call it; it does nothing
     * before the first show or while the dialog is hidden.
     */
    public static void dismissProgressDialog(HelpActivity helpActivity) {
        Dialog dialog = helpActivity.mProgressDialog;
        if (dialog != null && dialog.isShowing()) {
            helpActivity.mProgressDialog.dismiss();
        }
    }

    public static void showProgressDialog(HelpActivity helpActivity) {
        // The dialog is built once per activity and reused; being cancelable, it can be closed
        // with back while a page loads.
        if (helpActivity.mProgressDialog == null) {
            helpActivity.mProgressDialog = new ProgressDialog(helpActivity);
            helpActivity.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            helpActivity.mProgressDialog.setMessage("loading\u2026");
            helpActivity.mProgressDialog.setCancelable(true);
        }
        helpActivity.mProgressDialog.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.help_view);
        this.mWebView = (WebView) findViewById(R.id.webview);
        this.mWebView.setVisibility(View.VISIBLE);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.mWebView.setWebViewClient(mWebViewClient);
        String str = null;
        // 201 is both the help case and the default when the extra is absent; only the other pages
        // set a title, so help keeps the activity's default title.
        switch (getIntent().getIntExtra("switch_webview_select", 201)) {
            case 201:
                str = "file:///android_asset/help.html";
                break;
            case 205:
                setTitle(R.string.pref_privacy_policy);
                str = "file:///android_asset/privacy.html";
                break;
            case 206:
                setTitle(R.string.pref_terms_of_service);
                str = "file:///android_asset/terms.html";
                break;
            case 202:
                setTitle(R.string.about);
                str = "file:///android_asset/about.html";
                break;
        }
        this.mWebView.loadUrl(str);
    }

    /**
     * Runs after super.onDestroy and releases the WebView; the field is then cleared so the
     * destroyed view is no longer referenced.
     */
    public final void onDestroy() {
        super.onDestroy();
        if (this.mWebView != null) {
            this.mWebView.destroy();
            this.mWebView = null;
        }
    }

    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. When the WebView has history, back goes to the previous page
        // and the event is consumed; otherwise normal key handling runs.
        if (i != 4 || !this.mWebView.canGoBack()) {
            return super.onKeyDown(i, keyEvent);
        }
        this.mWebView.goBack();
        return true;
    }

    public final void onPause() {
        super.onPause();
        // Each MobclickAgent call follows the matching superclass call, so the pair brackets the
        // time the activity is in the foreground.
        MobclickAgent.onPause(this);
    }

    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

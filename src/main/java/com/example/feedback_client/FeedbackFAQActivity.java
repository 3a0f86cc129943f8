/*
 * Shows the support FAQ page in a WebView with JavaScript enabled, picking the Chinese page when
 * the default locale's language is Chinese and the English page otherwise. The Back key steps back
 * through the WebView's history before it leaves the activity. The toolbar's up arrow finishes the
 * activity, and onDestroy destroys the WebView and drops the reference.
 */
package com.example.feedback_client;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrovan.plauncher.R;

import feedback.chat.FeedbackFaqWebClient;

import java.util.Locale;

import app.launcher.UiUtils;

public class FeedbackFAQActivity extends AppCompatActivity  {
	
	public WebView webView = null;

	public final FeedbackFaqWebClient webViewClient = new FeedbackFaqWebClient(this);

	public ProgressDialog progressDialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		setContentView(R.layout.feedback_faq_view);
		UiUtils.setInsetsPadding(getWindow().getDecorView(),true);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle("FAQ");
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		webView = findViewById(R.id.feedback_faq_view);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(webViewClient);
		String language = Locale.getDefault().getLanguage();
		// Only the language code is compared, so every Chinese locale gets the Chinese page,
		// whatever its region.
		String url = TextUtils.equals(language, Locale.CHINESE.getLanguage()) ? "https://support.example/faqcn.html" : "https://support.example/faqen.html";
		webView.loadUrl(url);
	}

	@Override
	public final void onDestroy(){
		super.onDestroy();
		// webView stays null if onCreate ended before findViewById ran, hence the check.
		if (webView != null) {
			webView.destroy();
			webView=null;
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		//按返回键时,返回上一页面,而不是退出应用程序
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home id is the toolbar's up arrow enabled in onCreate; super still runs after finish
		// and supplies the return value.
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}

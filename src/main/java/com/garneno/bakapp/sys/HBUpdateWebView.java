/*
 * Opens an upgrade page named by the intent's "url" and "title" extras in a WebView. The settings
 * match the inner web page. A custom client handles navigation, and a download listener takes over
 * when the page offers a file. The load starts directly on the main thread after a "loading"
 * toast.
 */
package com.garneno.bakapp.sys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.toast.ToastHelper;

/**
 * 版本升级安装包下载
 */
public class HBUpdateWebView extends Activity {


	private View.OnClickListener backClickListener = new FinishClickListener(this);

	private WebView webView;

	private String url; // 网址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.softupdate_webview);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");

		((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));

		findViewById(R.id.title_bar_left_layout).setOnClickListener(this.backClickListener);

		webView = (WebView) findViewById(R.id.webView);
		// 启用支持javascript
		WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);
		settings.setSaveFormData(false);

		settings.setJavaScriptEnabled(true);
		// Overridden by setSupportZoom(true) below, because the last call wins.
		settings.setSupportZoom(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不要缓存
		settings.setAllowFileAccess(true);
		webView.getSettings().setUseWideViewPort(true);

		// 适应内容大小
		// 支持缩放
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setWebViewClient(new WebViewUrlClient(this));
		// Downloads do not show in the WebView itself, so the package file link has to go through
		// this listener.
		webView.setDownloadListener(new WebViewDownloadListener(this));

		new ToastHelper(this, "网页正在加载中，请稍后......");

		// A null url extra reaches loadUrl as is; the toast has already been shown by then.
		webView.loadUrl(url);
	}

}

/*
 * Shows a web page whose address and title come from the launching intent's "url" and "title"
 * extras. The WebView is set up with JavaScript on, no cache, and file access on, and it is given
 * a custom client. Loading then starts from a runnable on a background thread. fetchStatusCode is
 * a blocking helper that opens an HTTP connection and returns the response code, so callers must
 * keep it off the main thread.
 */
package com.garneno.bakapp.sys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.garneno.bakapp.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网页
 */
public class HBInnerWebView extends Activity {

	Handler handler = new HBInnerWebViewHandler(this);
	// 返回按钮,关闭网页
	private View.OnClickListener backClickListener = new HBInnerWebViewCloseListener(this);

	TextView innerText;
	WebView webView;

	String url; // 网址

	/**
	 * 该请求是否可以处理,[200-可以]，出错时返回-1
	 */
	static int fetchStatusCode(String url) {
		// Stays -1 when opening, connecting or reading the code throws an IOException, which
		// includes a malformed URL.
		int result = -1;
		HttpURLConnection connection = null;
		try {
			URL u = new URL(url);
			// The cast requires an http or https address. Any other scheme does not give an
			// HttpURLConnection.
			connection = (HttpURLConnection) u.openConnection();
			connection.connect();

			result = connection.getResponseCode();// 获取返回状态编码
		} catch (IOException ex) {
		} finally {
			if (connection != null) {
				// Runs whether or not the request succeeded, so the connection is released on both
				// paths.
				connection.disconnect();
			}
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.inner_webview);

		innerText = (TextView) findViewById(R.id.inner_text);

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

		// The url and webView are both assigned before the load thread starts.
		webView.setWebViewClient(new InnerWebViewClient(this));

		// 在线程中加载
		new Thread(new HBInnerWebViewLoadRunnable(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

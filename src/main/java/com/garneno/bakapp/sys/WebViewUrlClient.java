/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded there and reported
 * as handled.
 */
package com.garneno.bakapp.sys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewUrlClient extends WebViewClient {
	WebViewUrlClient(HBUpdateWebView webView2) {
		super();
		webView = webView2;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	private HBUpdateWebView webView;
}

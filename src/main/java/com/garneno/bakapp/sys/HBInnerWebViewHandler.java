/*
 * Takes the status code posted by HBInnerWebViewLoadRunnable as msg.what. A code of 200 or 500
 * loads the page URL into the web view. Any other value, such as 404, shows a poor-network toast
 * and closes the screen.
 */
package com.garneno.bakapp.sys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class HBInnerWebViewHandler extends Handler {
	private HBInnerWebView webView;

	HBInnerWebViewHandler(HBInnerWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if ((msg.what == 200) || (msg.what == 500)) {
			this.webView.webView.loadUrl(this.webView.url);
		} else {
			Toast.makeText(this.webView, "亲，您的网络不给力啊!", Toast.LENGTH_SHORT).show();
			this.webView.finish();
		}
	}
}

/*
 * Closes the in-app web page by finishing HBInnerWebView when the attached view is clicked.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class HBInnerWebViewCloseListener implements View.OnClickListener {
	private HBInnerWebView webView;

	HBInnerWebViewCloseListener(HBInnerWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onClick(View v) {
		this.webView.finish();
	}
}

package com.garneno.bakapp.sys;

import android.webkit.DownloadListener;

// 网页中的下载链接交给下载管理中心
final class WebViewDownloadListener implements DownloadListener {
	WebViewDownloadListener(HBUpdateWebView activity) {
		super();
		this.activity = activity;
	}

	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		new UpdateDownloader(activity).startDownload(url);
	}
	private HBUpdateWebView	activity;
}

/*
 * Background thread that marks its downloader as busy, then streams the url into the downloader's
 * chosen output file.
 */
package com.garneno.bakapp.sys;

final class DownloadThread extends Thread {
	DownloadThread(UpdateDownloader downloader, String url) {
		super();
		this.downloader = downloader;
		this.url = url;
	}

	public final void run() {
		downloader.downloading = true;
		downloader.downloadFile(url, downloader.outputFile.getAbsolutePath());
	}
	private UpdateDownloader	downloader;
	private String	url;
}

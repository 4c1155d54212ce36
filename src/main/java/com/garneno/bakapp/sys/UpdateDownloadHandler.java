/*
 * Receives progress and outcome messages posted by UpdateDownloader.downloadFile from the download
 * thread and applies them on the thread this handler belongs to. Each failure code shows a toast
 * and hides the progress dialog; progress messages update the dialog's percentage; completion
 * hides the dialog and asks the system to open the saved file with a MIME type chosen from its
 * extension.
 */
package com.garneno.bakapp.sys;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.bakapp.toast.ToastHelper;

final class UpdateDownloadHandler extends Handler { //安装软件的第一步,即下载软件包,因此很多参考来自UpdateDownloader
	private UpdateDownloader owner;
	
	UpdateDownloadHandler(UpdateDownloader owner2) {
		super();
		owner = owner2;
	}

	public final void handleMessage(Message msg) {
		Intent intent = null;
		String filename = null;
		String suffix = null; //文件后缀名
		String type = null; //文件类型
		int what = msg.what;
		switch(what) {
		// The toast text for this code comes in msg.obj; the other failure codes use fixed text.
		case DOWNLOAD_FREQUENTLY:
			String str = (String)msg.obj; //提示内容
			new ToastHelper(owner.context, str);
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				// dismiss throws BadTokenException if the dialog's window is already gone; it is
				// only logged so the rest of the case still runs.
				try {
					owner.progressDialog.dismiss();
				}
				catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// This sets the interrupt flag of the thread running this handler, not of the download
			// thread.
			if (!Thread.currentThread().isInterrupted()) {
				Thread.currentThread().interrupt();
			}
			break;
		case UNKNOWN_FILE_LENGTH:
			new ToastHelper(owner.context, " 下载失败，未知文件大小。");
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				try {
					owner.progressDialog.dismiss();
				}
				catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}	
			if (!Thread.currentThread().isInterrupted()) {
				Thread.currentThread().interrupt();
			}
			break;
		case FILE_PATH_ERROR:
			new ToastHelper(owner.context, "下载失败，下载路径出错。");
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				try {
					owner.progressDialog.dismiss();
				}
				catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}	
			if (!Thread.currentThread().isInterrupted()) {
				Thread.currentThread().interrupt();
			}
			break;
        case NETWORK_ERROR:
			new ToastHelper(owner.context, "下载失败，链接异常。");
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				try {
					owner.progressDialog.dismiss();
				}
				catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}	
			if (!Thread.currentThread().isInterrupted()) {
				Thread.currentThread().interrupt();
			}
			break;
		case DOWNLOAD_COMPLETE: //按文件类型打开下载的文件
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				try {
					owner.progressDialog.dismiss();
				}
				catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			intent = new Intent();
			// NEW_TASK lets startActivity work even when owner.context is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			filename = owner.outputFile.getName();
			// Text after the last dot, lowercased: "Update.APK" gives "apk", while a name without
			// a dot is used whole as the suffix.
			suffix = (filename.substring(filename.lastIndexOf(".") + 1, 
                    filename.length())).toLowerCase();
			if (suffix.equals("m4a") || suffix.equals("mp3") || suffix.equals("mid")
                      || suffix.equals("xmf") || suffix.equals("ogg") 
                      || suffix.equals("wav")) {
				type = "audio";
			}
			else if (suffix.equals("3gp") || suffix.equals("mp4")) {
				type = "video";
			}
			else if (suffix.equals("jpg") || suffix.equals("gif") || suffix.equals("png") 
                      || suffix.equals("jpeg") || suffix.equals("bmp")) {
				type = "image";
			}
			else if (suffix.equals("apk")){
				type = "application/vnd.android.package-archive";
			}				
			else {
				type = "*";
			}
			if (!suffix.equals("apk"))
				type += "/*";
			intent.setDataAndType(Uri.fromFile(owner.outputFile), type);
			owner.context.startActivity(intent);
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				try {
					owner.progressDialog.dismiss();
				}
				catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}	
			if (!Thread.currentThread().isInterrupted()) {
				Thread.currentThread().interrupt();
			}
			break;
		case DOWNLOAD_LENGTH_GOTTEN:
			// Long arithmetic keeps downloadedLength*100 from overflowing int; 512000 of 2048000
			// bytes gives 25. totalLength is positive here because downloadFile throws before any
			// progress message when it is not.
			int progress = (int) (owner.downloadedLength * 100L / owner.totalLength);
			owner.progressDialog.setProgressValue(progress);
			break;	
		default:
			break;
		}
		super.handleMessage(msg);
	}
	final static int	DOWNLOAD_LENGTH_GOTTEN = 103;
	final static int	DOWNLOAD_COMPLETE = 100;
	final static int	DOWNLOAD_FREQUENTLY = 101;
	final static int	DOWNLOAD_START = 102;
	final static int	FILE_PATH_ERROR = 105;
	final static int	NETWORK_ERROR = 106;
	final static int	UNKNOWN_FILE_LENGTH = 104;
}

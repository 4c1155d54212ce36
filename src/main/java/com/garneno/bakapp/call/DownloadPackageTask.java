/*
 * Downloads a zip from the URL passed as the first execute argument into the directory that holds
 * VoipService.soLibName's file, and unpacks it there. onPreExecute posts notification 1 and sends
 * message 1 to an internal SoDownloadHandler. The background loop publishes percentages, which
 * onProgressUpdate sends as message 2 with the percent in arg1. onPostExecute shows a completion
 * dialog only when the download succeeded and the progress dialog is not showing, cancels the
 * notification, and sends message 3 after 1.5 seconds. The downloaded flag is the only success
 * signal, since doInBackground always returns null.
 */
package com.garneno.bakapp.call;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.Unzipper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import jzt.max.MaxApplication;
import jzt.max.voip.VoipService;

public final class DownloadPackageTask extends AsyncTask {
	Context context;
	Handler callback;
	ProgressDialog progressDialog;
	boolean downloaded = false;
	private Handler handler = new SoDownloadHandler(this);
	
	public DownloadPackageTask(Context context, Handler callback){
		this.context = context;
		this.callback = callback;
		// Set up as a cancelable spinner with a range of 0 to 100. This class only checks
		// isShowing on it and never shows it itself.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在下载装备包...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setSecondaryProgress(0);
		progressDialog.setMax(100);
		progressDialog.setCancelable(true);
	}
	
	private String downloadFile(String... params)
	{
		InputStream input = null;
		OutputStream output = null;
		try {
			// params[0] is the URL. An empty array or a bad URL throws, is caught below, and
			// leaves downloaded false.
			URL url = new URL(params[0].toString());
			URLConnection connection = url.openConnection();
			connection.connect();
			// The length comes from the first connection, while the data is read from a second
			// stream opened by url.openStream. A length of -1, sent when the server gives none,
			// means no progress is published.
			int lengthOfFile = connection.getContentLength();
			Log.d("ANDRO_ASYNC", "Lenght of file: " + lengthOfFile);
			
			input = new BufferedInputStream(url.openStream());
			
			File fileDir = MaxApplication.getInstance().getFileStreamPath(VoipService.soLibName).getParentFile();
			// The zip is written next to the library file, under the name VoipService.zipLibName.
			String toFile = fileDir.toString() + File.separator + VoipService.zipLibName;
			output = new FileOutputStream(toFile);
			
			byte data[] = new byte[1024];
			long total = 0;
			int count;
		
			while ((count = input.read(data)) != -1) {
				total += count;
				if (lengthOfFile > 0)
					publishProgress(new String[]{""+(int)((total*100)/lengthOfFile)});
				output.write(data, 0, count);
			}
			
			output.flush();
			output.close();
			input.close();
			
			// Unpacks into the same directory. Any failure here also goes to the catch and leaves
			// downloaded false.
			new Unzipper(toFile, fileDir.toString() + File.separator).unzip();
			
			downloaded = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing again after the normal close is harmless, and this also covers the exception
			// path.
			try { if (output != null) output.close(); } catch (Exception e) { }
			try { if (input != null) input.close(); } catch (Exception e) { }
		}
		return null;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return downloadFile((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		if(downloaded && !progressDialog.isShowing()){
			DialogUtil.createDialog(context, null, null, "直拨装备包已下好，您现在可以使用直拨功能了！",
					null, null, -1, WindowManager.LayoutParams.WRAP_CONTENT).show();
		}
		notificationManager.cancel(1);
		
		// Message 3 is delayed by 1500 ms.
		handler.sendEmptyMessageDelayed(3, 1500);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
		notification = new Notification();
		notification.icon = R.drawable.hand_logo; 
		notification.tickerText = "正在下载装备包..."; 

        notificationView = new RemoteViews(context.getPackageName(), R.layout.notification);
        notificationView.setImageViewResource(R.id.image, R.drawable.hand_logo);
        notificationView.setTextViewText(R.id.text, "正在下载直拨装备包...");
        notification.contentView = notificationView;
    	notificationManager.notify(1, notification);
		handler.sendEmptyMessage(1);
	}
	

	@Override
	protected void onProgressUpdate(Object[] values) {
		// The values are the String arrays published above; parseInt turns "50" back into 50.
		String[] progress = (String[])values;
		Message msg = handler.obtainMessage();
		msg.what = 2;
		msg.arg1 = Integer.parseInt(progress[0]);
		handler.sendMessage(msg);
	}
	
	private NotificationManager notificationManager;
	private RemoteViews notificationView;
	private Notification notification;
}

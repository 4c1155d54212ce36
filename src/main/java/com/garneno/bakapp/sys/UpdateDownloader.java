/*
 * Downloads a URL into external storage, or into the app's data directory when none is mounted,
 * while a loading dialog shows progress. startDownload picks the output file and starts a
 * DownloadThread, which calls downloadFile; it reads up to 1024 bytes at a time and posts
 * progress, completion or error codes to UpdateDownloadHandler. That handler reads totalLength,
 * downloadedLength, outputFile and progressDialog from this object.
 */
package com.garneno.bakapp.sys;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garneno.bakapp.fill.HBUnionpayApp;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**下载管理中心 */
public final class UpdateDownloader {
	/**进度条 */
    LoadingDialog	progressDialog;
    /**正在下载 */
	boolean downloading = false;
	/**文件总长度 */
    int	totalLength;
    /**已下载的文件长度 */
    int	downloadedLength;
    Context	context;
    /**下载文件所存储的生成文件 */
    File outputFile;						
    /**
     * Created along with the object, so messages from the download thread run on the looper of the
     * thread that constructed this downloader.
     */
    private Handler	handler = new UpdateDownloadHandler(this);
    
	public UpdateDownloader(Context context) {
		this.context = context;
	}
	
	/**
	 * 获取下载文件的生成文件 
	 * @param url
	 * @return
	 */
	private File createDownloadFile(String url) {
		String suffix = "";
		String fileName = "";
		// With forceApk the name is the four characters after the last '/', e.g. ".../abcdefg.zip"
		// gives "abcd.apk"; fewer than four makes substring throw.
		if(HBUnionpayApp.forceApk){
			suffix = "apk";
			fileName = url.substring(url.lastIndexOf("/")+1,url.lastIndexOf("/")+5);
		}else{
			// Otherwise suffix and name split at the last '.', e.g. ".../App.APK" gives "App.apk";
			// that dot must come after the last '/'.
			suffix = url.substring(url.lastIndexOf(".") + 1, url.length())
			.toLowerCase();
			fileName = url.substring(url.lastIndexOf("/") + 1, 
					url.lastIndexOf("."));
		}
		
		File outputFile = null;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
				outputFile = new File(dir + "/" + fileName + "." + suffix);
				if (outputFile.exists()) {
					outputFile.delete();
				}
			} else {
				outputFile = new File("/data/data/com.garneno.bakapp/" + fileName + "." + suffix);
				if (outputFile.exists()) {
					outputFile.delete();
				}
				outputFile.createNewFile();
				// chmod 644 makes the file in the private directory readable by other processes,
				// such as the app opened on completion.
				String command = "chmod 644 " + outputFile.getAbsolutePath();
				Runtime runtime = Runtime.getRuntime();
				runtime.exec(command);
			}
		}catch(IOException e) {
			DialogUtil.showMessageDialog(context, null, null,
            "下载最新版本失败,请重试", null, null, 
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			e.printStackTrace();
		}
		return outputFile;
	}
	
	/**
	 * 开始下载 
	 * @param url
	 */
	public final void startDownload(String url) {
		if ("".equalsIgnoreCase(url)) {
			return;
		}
		// While downloading is true, another call only reshows the progress dialog, leaving the
		// running thread's file and counters alone.
		if (downloading) {
			try {
				if (progressDialog != null) {
					progressDialog.show();
				}
			}
			catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
			return;
		}
		// outputFile must be set before the thread starts, because DownloadThread passes its path
		// to downloadFile.
		outputFile = createDownloadFile(url);
		if (outputFile != null) {
			progressDialog = DialogUtil.showLoadingDialog(context,
	           true, "正在下载最新版本,请稍后",
	           false, false);
		}
		else {
			return;
		}
		new DownloadThread(this, url).start();
	}
	
	/**
	 * 下载文件
	 * @param url
	 * @param filename 文件名称路径
	 */
	public final void downloadFile(String url, String filename) {
		URLConnection httpConn = null;
        FileOutputStream	fos = null;
        InputStream in = null;
        try {
        	URL url2 = new URL(url);
			httpConn = url2.openConnection();
			httpConn.connect();
			in = httpConn.getInputStream();
			// The content length is -1 when the server omits it; zero or less is raised as a
			// RuntimeException, which the catch below reports as UNKNOWN_FILE_LENGTH.
			totalLength = httpConn.getContentLength();
			if (totalLength <= 0) {
				Looper.prepare();
				throw new RuntimeException("无法获知文件大小 ");
			}
             
             if (in == null) {
                throw new RuntimeException("stream is null");
             }
             //新用服务器端的真实URL
             if (!httpConn.getURL().toString().equals(url)) {
            	 // After a redirect the final URL decides the file name, so the file is recreated
            	 // from it and filename is replaced.
            	 outputFile = createDownloadFile(httpConn.getURL().toString());
            	 filename = outputFile.getAbsolutePath();
             }
             fos = new FileOutputStream(filename);
             byte[] buf = new byte[1024];
             downloadedLength = 0;
             int length;
             Message msg = new Message();
             msg.what = UpdateDownloadHandler.DOWNLOAD_START;
             handler.sendMessage(msg);
             // One DOWNLOAD_LENGTH_GOTTEN message per read; the handler computes the percentage
             // from the shared counters when it handles the message.
             while ((length = in.read(buf)) != -1) {
                fos.write(buf, 0, length);
                downloadedLength += length;
                msg = new Message();
                msg.what = UpdateDownloadHandler.DOWNLOAD_LENGTH_GOTTEN;
                handler.sendMessage(msg);
             }
             msg = new Message();
             msg.what = UpdateDownloadHandler.DOWNLOAD_COMPLETE;
             handler.sendMessage(msg);
         } catch (MalformedURLException e) {
         	handler.sendEmptyMessage(UpdateDownloadHandler.FILE_PATH_ERROR);
             e.printStackTrace();
          } catch (IOException e) {
        	handler.sendEmptyMessage(UpdateDownloadHandler.NETWORK_ERROR);
             e.printStackTrace();
        } catch (RuntimeException e) {
        	handler.sendEmptyMessage(UpdateDownloadHandler.UNKNOWN_FILE_LENGTH);
            e.printStackTrace();
        } finally {
        	try {
        		if (in != null) {
        			in.close();
        		}
        		if (fos != null) {
        			fos.flush();
        			fos.close();
        		}
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }        
	}
}

/*
 * Picks and loads the welcome-screen image from the app's files directory, choosing by time
 * windows kept in the "shared_first_image_config" preferences. getFirstImage reads the
 * "##&##"-separated name list and each name's start and end times, then decodes the chosen file.
 * downloadFirstImages hands a non-empty URL list to a FirstImageSaveThread; copyFile and
 * downloadImage are static file-writing helpers. The singleton keeps the first Context it receives
 * and ignores later ones.
 */
package com.garneno.bakapp.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import com.garneno.bakapp.JztLog;

/**
 * 欢迎界面的图片获取管理器
 */
public final class FirstImageManager {

	/** 自身的实例 */
	private static FirstImageManager instance = null;

	Context context;

	/**
	 * 构造函数
	 * 
	 * @param context context
	 */
	private FirstImageManager(Context context) {
		this.context = context;
	}

	/**
	 * 获得自身的实例
	 * 
	 * @return 自身的实例
	 */
	public static FirstImageManager getInstance(Context context) {
		if (instance == null) {
			instance = new FirstImageManager(context);
		}
		return instance;
	}

	/**
	 * 复制文件
	 * 
	 * @param source 源文件
	 * @param target 目标文件
	 */
	static void copyFile(File source, File target) {
		// Copies only when the source is a readable file and the target's parent directory exists;
		// otherwise nothing happens. An existing target is deleted first, and errors are logged,
		// not thrown.
		if (source.exists() && source.isFile() && source.canRead() && target.getParentFile().exists()) {
			if (target.exists()) {
				target.delete();
			}
			FileInputStream fis = null;
			FileOutputStream fos = null;
			try {
				fis = new FileInputStream(source);
				fos = new FileOutputStream(target);
				byte[] b = new byte[1024];
				int len;
				while ((len = fis.read(b)) > 0) {
					fos.write(b, 0, len);
				}
			} catch (Exception e) {
				JztLog.errorWithTag("FirstImageManager", e.getMessage());
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					JztLog.errorWithTag("FirstImageManager", e.getMessage());
				}
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					JztLog.errorWithTag("FirstImageManager", e.getMessage());
				}
			}
		}
	}

	/**
	 * 下载图片并保存到本地文件
	 * 
	 * @param path 保存的文件路径
	 * @param url 图片的URL
	 * @throws IOException 读入/写入发生异常
	 */
	static void downloadImage(String path, String url) throws IOException {
		JztLog.infoWithTag("FirstImageManager", "starting for downloading");
		File f = new File(path);
		// Creates or reuses the file and writes the whole response; IO errors reach the caller
		// after both streams are closed.
		f.createNewFile();
		FileOutputStream fos = new FileOutputStream(f);
		try {
			InputStream is = new URL(url).openStream();
			try {
				fos.write(readStream(is));
			} finally {
				is.close();
			}
		} finally {
			fos.close();
		}
		JztLog.infoWithTag("FirstImageManager", "ending for downloading");
	}

	/**
	 * 将获得的输入流转成字节数据
	 * 
	 * @param input 输入流
	 * @return 转换后得到的字节数据
	 * @throws IOException 读入/写入发生异常
	 */
	private static byte[] readStream(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int len = 0;
		while ((len = input.read(b, 0, 1024)) != -1) {
			output.write(b, 0, len);
			output.flush();
		}
		return output.toByteArray();
	}

	/**
	 * 取得欢迎界面的图片
	 * 
	 * @return 图片
	 */
	public final Drawable getFirstImage() {
		Drawable image = null;
		String path = null;
		try {
			SharedPreferences fis = context.getSharedPreferences("shared_first_image_config", Context.MODE_PRIVATE);
			// An unset list gives one empty name; its missing times default to -1, and since now
			// is always >= -1 it is skipped.
			String[] firstImageNames = fis.getString("first_image_name", "").split("##&##");
			long currentTime = System.currentTimeMillis();
			boolean flag = false;
			// Among names whose window [start, end) contains now, the first sets path; a later one
			// replaces it only if the name just before it also matched and it ends earlier. E.g. A
			// ending at 200 and B at 150, both active at 100: B wins.
			for (int i = 0; i < firstImageNames.length; i++) {
				if (currentTime < fis.getLong(firstImageNames[i] + "start_district", -1)
					|| currentTime >= fis.getLong(firstImageNames[i] + "end_district", -1)) {
					flag = false;
				} else {
					if (path == null) {
						path = context.getFilesDir().getAbsolutePath() + "/" + firstImageNames[i];
					} else {
						if (i > 0 && flag) {
							if (fis.getLong(firstImageNames[i] + "end_district", -1) <
								fis.getLong(firstImageNames[i - 1] + "end_district", -1)) {
								path = context.getFilesDir().getAbsolutePath() + "/" + firstImageNames[i];
							}
						}
					}
					flag = true;
				}
			}

			if (path != null) {
				image = Drawable.createFromPath(path);
				JztLog.infoWithTag("FirstImageManager", "get first image succeed");
			}
		} catch (Exception e) {
			// Any exception is logged and null returned; null is also returned when no window
			// matches.
			JztLog.errorWithTag("FirstImageManager", "get first image fail, and the reason is ---> " + e.getMessage());
		}
		return image;

	}

	/**
	 * 下载开机的画面资源
	 * 
	 * @param urls 需要下载的图片的URL的集合
	 */
	public final void downloadFirstImages(List urls) {
		// A null or empty list starts no thread.
		if (urls != null && urls.size() > 0) {
			new FirstImageSaveThread(this, urls).start();
		}
	}
}

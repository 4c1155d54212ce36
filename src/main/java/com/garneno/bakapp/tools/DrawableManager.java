/*
 * Turns image URLs into Drawables, backed by a local file store and a size-bounded in-memory
 * cache. load() builds a DrawableCallbackHandler and starts a DrawableLoadThread, which reads
 * cacheMap and otherwise calls loadDrawable; that downloads a missing file, decodes it and records
 * it through cacheDrawable. The static cache fields are created by the private constructor, so
 * getInstance() must run before any loader reads cacheMap. All static methods lock
 * DrawableManager.class, so loads from several threads run one at a time.
 */
package com.garneno.bakapp.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import com.garneno.bakapp.JztLog;

import jzt.max.MaxApplication;

/**
 * 图片加载管理器
 */
public final class DrawableManager {

	/** 自身的实例 */
	private static DrawableManager instance = null;

	/** 所有缓存的总长度，单位为字节 */
	private static long cacheSize;

	/** 缓存最大的容量，单位为字节 */
	private static final long CACHE_SIZE = 512 * 1024;

	/** 缓存图片的key */
	private static ArrayList cacheKeys;

	/** 图片缓存 */
	static HashMap cacheMap;

	private DrawableManager() {
		cacheSize = 0;
		cacheKeys = new ArrayList();
		cacheMap = new HashMap();
	}

	/**
	 * 获得自身的实例
	 * 
	 * @return 自身的实例
	 */
	public static DrawableManager getInstance() {
		if (instance == null) {
			instance = new DrawableManager();
		}
		return instance;
	}

	/**
	 * 将获得的图片对象进行缓存
	 * 
	 * @param photoPath 图片的URL
	 * @param photoLength 图片文件的长度
	 * @param photo 图片对象
	 */
	private static synchronized void cacheDrawable(String photoPath, long photoLength, Drawable photo) {
		// Replacing a key first drops its old entry and byte count; lastUpdated holds the entry's
		// size in bytes.
		AvatarHolder old = (AvatarHolder) cacheMap.remove(photoPath);
		if (old != null) {
			cacheSize -= old.lastUpdated;
			cacheKeys.remove(photoPath);
		}
		if (canFit(photoLength)) {
			AvatarHolder holder = new AvatarHolder();
			holder.lastUpdated = photoLength;
			holder.photo = photo;
			cacheSize += photoLength;
			cacheMap.put(photoPath, holder);

			if (!cacheKeys.contains(photoPath)) {
				cacheKeys.add(photoPath);
				JztLog.infoWithTag("DrawableManager", "the cache image number is " + cacheKeys.size());
			}
		} else if (photoLength <= CACHE_SIZE) {
			// The oldest key (index 0, insertion order) is evicted and the call repeats until the
			// image fits; e.g. at 500000 of 524288 bytes a 100000-byte image evicts entries until
			// at most 424288 bytes remain. Each round removes one entry, so it ends by the time
			// the cache is empty.
			JztLog.infoWithTag("DrawableManager", "the cache is full, then remove the image of not used");
			long len = photoLength;
			if (cacheMap.size() > 0) {
				// 移除最早缓存的图片后重新尝试缓存
				AvatarHolder h = (AvatarHolder) cacheMap.get(cacheKeys.get(0));
				cacheSize -= h.lastUpdated;
				cacheMap.remove(cacheKeys.get(0));
				cacheKeys.remove(0);
				cacheDrawable(photoPath, len, photo);
			}
		} else {
			// Images above 512 KB are still returned to the caller, only not cached.
			JztLog.infoWithTag("DrawableManager", "this image size is  bigger than max cache, so don't save to cache");
		}
	}

	/**
	 * 判断图片对象是否可以进行缓存
	 * 
	 * @param photoLength 图片对象的长度
	 * @return 是否可以进行缓存
	 */
	private static synchronized boolean canFit(long photoLength) {
		return cacheSize + photoLength <= CACHE_SIZE;
	}

	/**
	 * 将获得的输入流转成字节数据
	 * 
	 * @param input 输入流
	 * @return 转换后得到的字节数据
	 * @throws IOException 读入/写入发生异常
	 */
	private static synchronized byte[] readStream(InputStream input) throws IOException {
		// Reads 1024-byte chunks until end of stream, holding the whole body in memory.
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
	 * 将获得图片转成Drawable
	 * 
	 * @param url 图片的URL
	 * @return Drawable
	 */
	synchronized static Drawable loadDrawable(String url) {
		// 从URL中截取图片文件名称
		String temp = url.substring(url.lastIndexOf("/") + 1);
		// Only the last URL segment names the file ("a/b/c.png" gives "c.png"), so URLs ending
		// alike share one file while cache entries stay keyed by full URL.
		String imageDir;
		if (isSdCardMounted()) {
			String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			imageDir = sdPath + "/handbb" + "/images";
		} else {
			imageDir = MaxApplication.getInstance().getCacheDir() + "/images";
		}
		File direct = new File(imageDir);
		if (!direct.exists()) {
			direct.mkdirs();
		}
		File f = new File(imageDir, temp);
		if (!f.exists()) {
			JztLog.infoWithTag("DrawableManager", "this image without the local file, then starting download from the");
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				f.createNewFile();
				fos = new FileOutputStream(f);
				is = new URL(url).openStream();

				byte[] bit = readStream(is);
				fos.write(bit);
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ignored) {
					}
				}
				// Deleting the partial file makes a later call download again rather than decode a
				// truncated image.
				f.delete();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException ignored) {
					}
				}
			}
		}

		try {
			// A zero-length or missing file gives null; the cached size is the file length, not
			// the bitmap's memory.
			if (f.length() > 0) {
				BitmapFactory.Options ops = new BitmapFactory.Options();
				ops.inJustDecodeBounds = false;
				ops.inPurgeable = true;
				ops.inInputShareable = true;
				Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath(), ops);
				BitmapDrawable ds = new BitmapDrawable(bm);
				// 将图片缓存起来
				cacheDrawable(url, f.length(), ds);
				return ds;
			} else {
				return null;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 判断SDCard是否可以使用
	 * @return 是否可以使用
	 */
	private static synchronized boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 开始进行图片加载
	 * 
	 * @param owner 图片的所有者
	 * @param key 图片的key值
	 * @param Listener 回调接口
	 */
	public final void load(Object owner, String key, final ImageLoadListener Listener) {
		// The handler binds to the calling thread's Looper, so load() needs a thread with a
		// Looper, and the listener runs there.
		Handler handler = new DrawableCallbackHandler(this, Listener, owner, key);
		new DrawableLoadThread(this, key, handler).start();
	}
}

/*
 * Runs one image fetch off the calling thread. It looks the key up in DrawableManager's shared
 * cache, falls back to DrawableManager.loadDrawable when nothing is cached, and posts any non-null
 * result to the handler, whose Looper thread runs the listener. When loading yields null no
 * message is sent, so the listener is not called for that key.
 */
package com.garneno.bakapp.tools;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.JztLog;

/**
 * 图片加载线程
 */
final class DrawableLoadThread extends Thread {

	private DrawableManager manager;

	/** 需要下载图片URL的key */
	private String key;

	/** handler */
	private Handler handler;

	/**
	 * 构造函数
	 * 
	 * @param manager 持有DrawableManager的实例
	 * @param key 需要下载图片URL的key
	 * @param handler handler
	 */
	DrawableLoadThread(DrawableManager manager, String key, Handler handler) {
		this.manager = manager;
		this.key = key;
		this.handler = handler;
	}

	/**
	 * 先从缓存取得图片，没有时再加载，结果发送给handler
	 */
	@Override
	public final void run() {
		Drawable aDrawable = null;

		Object cached;
		// Locks DrawableManager.class, the monitor its static synchronized methods hold, so this
		// read never overlaps a cache update.
		synchronized (DrawableManager.class) {
			cached = DrawableManager.cacheMap.get(key);
		}
		if (cached != null) {
			aDrawable = ((AvatarHolder) cached).photo;
			JztLog.infoWithTag("DrawableManager", "from the cache: " + key);
		}

		if (aDrawable == null) {
			JztLog.infoWithTag("DrawableManager", "this image without the cache, then getting by the " + key);
			/**
			 * download the image
			 */
			aDrawable = DrawableManager.loadDrawable(key);
			JztLog.infoWithTag("DrawableManager", "the end of downloading");
		}
		if (aDrawable != null) {
			// make the callback on the UI thread
			Message msg = handler.obtainMessage(0, aDrawable);
			handler.sendMessage(msg);
		}
	}

}

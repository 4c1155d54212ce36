package com.garneno.bakapp.tools;

import android.graphics.drawable.Drawable;

/**
 * Called only with a non-null drawable; failed loads never reach it.
 */
public interface ImageLoadListener {

	/**
	 * 图片加载回调接口
	 * 
	 * @param owner 图片的所有者
	 * @param key 图片获得的key值
	 * @param photo 加载的图片对象
	 */
	void onImageLoaded(Object owner, String key, Drawable photo);
}

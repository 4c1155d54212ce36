package com.garneno.bakapp.tools;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * 图片加载的事件处理器
 */
final class DrawableCallbackHandler extends Handler {

	/** 持有DrawableManager的实例 */
	private DrawableManager manager;

	/** 回调接口 */
	private ImageLoadListener listener;

	/** 图片的所有者 */
	private Object target;

	/** 图片获取的key值 */
	private String key;

	/**
	 * 构造函数
	 * 
	 * @param manager 持有DrawableManager的实例
	 * @param listener 回调接口
	 * @param owner 图片的所有者
	 * @param key 图片获取的key值
	 */
	DrawableCallbackHandler(DrawableManager manager, ImageLoadListener listener, Object owner, String key) {
		this.manager = manager;
		this.listener = listener;
		this.target = owner;
		this.key = key;
	}

	/*
	 * (non-Jsdoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		// This runs on the Looper thread the handler was built on. msg.what is ignored, and obj is
		// never null because only loaded drawables are sent.
		listener.onImageLoaded(target, key, (Drawable) msg.obj);
	}
}

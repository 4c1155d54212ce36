package com.garneno.bakapp.util;

import android.content.Context;

/**
 * 号码归属地查询: 在后台线程查询, 结果通过ResultCallback返回
 */
public final class AreaLookup {
	private static AreaLookup instance;

	public static synchronized AreaLookup getInstance() {
		if (instance == null) {
			instance = new AreaLookup();
		}
		return instance;
	}

	/**
	 * @param context 上下文
	 * @param phoneNumber 号码
	 * @param requestId 调用者的标识(列表位置)
	 * @param callback 结果回调
	 */
	public final void lookup(Context context, String phoneNumber, int requestId, ResultCallback callback) {
		new LookupThread(this, context, phoneNumber, new CallbackHandler(this, callback, requestId, phoneNumber)).start();
	}
}

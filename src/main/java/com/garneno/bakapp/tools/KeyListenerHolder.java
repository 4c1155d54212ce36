package com.garneno.bakapp.tools;

import android.content.Context;
import android.view.View;

/**
 * 键盘的事件监听
 */
public final class KeyListenerHolder {

	/** 上下文 */
	Context context;

	/** 按键监听 */
	public View.OnKeyListener keyListener;

	/**
	 * <p>
	 * 构造函数
	 * </p>
	 * 
	 * @param context 上下文
	 */
	public KeyListenerHolder(Context context) {
		// The listener receives this holder before context is assigned, so context is null while
		// it is constructed.
		keyListener = new HideKeyboardOnEnterListener(this);
		this.context = context;
	}
}

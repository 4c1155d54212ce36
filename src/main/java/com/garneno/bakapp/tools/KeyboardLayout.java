/*
 * RelativeLayout that infers whether the soft keyboard is showing from its own bottom edge during
 * layout, and logs each change.
 */
package com.garneno.bakapp.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * 侦测键盘监听
 * 
 */
public class KeyboardLayout extends RelativeLayout {
	private static final String TAG = KeyboardLayout.class.getSimpleName();
	private boolean initialized;
	private int baseHeight;
	private boolean keyboardVisible;
	private MarkerInterface listener;

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!initialized) {
			initialized = true;
			// The first layout's bottom becomes the baseline. After that the baseline only grows.
			// For example, baseline 1800 with bottom 1000 marks the keyboard shown, and a later
			// bottom of 1800 marks it hidden.
			baseHeight = b;
			if (listener != null) {
			}
		} else {
			baseHeight = (baseHeight < b) ? b : baseHeight;
		}
		if (initialized && baseHeight > b) {
			keyboardVisible = true;
			Log.w(TAG, "show keyboard.......");
		}
		if (initialized && keyboardVisible && baseHeight == b) {
			keyboardVisible = false;
			Log.w(TAG, "hide keyboard.......");
		}
	}
}

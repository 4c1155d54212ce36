package com.garneno.bakapp.call;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reloads the call records of the panel when the device's call log changes.
 */
final class CallLogObserver extends ContentObserver {
	private CallPanelFragment fragment;

	CallLogObserver(CallPanelFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		fragment.startLoading();
	}
}

/*
 * Dismiss listener that finishes the handler's activity; CallActivityHandler attaches it to the
 * dialog shown when the item request fails.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class CallHandlerExitListener implements DialogInterface.OnDismissListener {
	private CallActivityHandler handler;

	CallHandlerExitListener(CallActivityHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		handler.activity.finish();
	}
}

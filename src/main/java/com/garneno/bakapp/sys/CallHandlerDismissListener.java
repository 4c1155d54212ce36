/*
 * Dismiss listener that finishes the activity of the given CallActivityHandler; the handler uses
 * it when the item list arrives without items or labels.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class CallHandlerDismissListener implements
		DialogInterface.OnDismissListener {
	private CallActivityHandler handler;

	CallHandlerDismissListener(CallActivityHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		handler.activity.finish();
	}
}

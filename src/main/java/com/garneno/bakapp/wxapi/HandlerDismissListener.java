/*
 * Finishes the share activity when the error dialog created for a failed share-info request is
 * dismissed.
 */
package com.garneno.bakapp.wxapi;

import android.content.DialogInterface;

final class HandlerDismissListener implements DialogInterface.OnDismissListener {
	private ShareHandler handler;

	HandlerDismissListener(ShareHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		handler.activity.finish();
	}
}

/*
 * Negative button of the failed-query dialog; it only cancels the dialog and sends no new request.
 */
package com.garneno.bakapp.fill;

import android.content.DialogInterface;

final class QueryCancelListener implements DialogInterface.OnClickListener {
	private AlipayQueryHandler parent;

	QueryCancelListener(AlipayQueryHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}

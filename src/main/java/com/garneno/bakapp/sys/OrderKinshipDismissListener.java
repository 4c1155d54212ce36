/*
 * Closing the loading dialog finishes the screen only while dataLoaded is still false. Cancelling
 * before the list arrives leaves the page, but a dismissal after loading keeps it open.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class OrderKinshipDismissListener implements DialogInterface.OnDismissListener {
	private OrderKinshipActivity activity;

	OrderKinshipDismissListener(OrderKinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (!this.activity.dataLoaded)
			this.activity.finish();
	}
}

/*
 * Until OrderSmsHandler sets dataLoaded on receiving the item list, dismissing the dialog closes
 * the screen; afterwards dismissal leaves it open.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

// dataLoaded为假时，对话框消失后关闭界面
final class SmsDismissListener2 implements DialogInterface.OnDismissListener {
	SmsDismissListener2(OrderSmsActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		if (!activity.dataLoaded) {
			activity.finish();
		}
	}
	private OrderSmsActivity	activity;
}

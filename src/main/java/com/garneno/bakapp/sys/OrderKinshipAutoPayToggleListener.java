/*
 * Flips auto-pay on each tap. autoPayEnabled is negated, and autoPayState goes from 1 to 0 or from
 * any other value to 1. From the start, true/1, one tap gives false/0. The image is then redrawn.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class OrderKinshipAutoPayToggleListener implements View.OnClickListener {
	private OrderKinshipActivity activity;

	OrderKinshipAutoPayToggleListener(OrderKinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.autoPayEnabled = activity.autoPayEnabled ? false : true;
		if (activity.autoPayState == 1) {
			activity.autoPayState = 0;
		} else {
			activity.autoPayState = 1;
		}
		activity.refreshAutoPayImage();
	}
}

/*
 * Click listener that finishes OrderSmsActivity when the view it is attached to is tapped.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class OrderSmsCloseClickListener implements View.OnClickListener {
	private OrderSmsActivity activity;

	OrderSmsCloseClickListener(OrderSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}

}

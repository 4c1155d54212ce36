/*
 * Finishes OrderKinshipActivity when clicked. OrderKinshipActivity attaches it to its left
 * title-bar area.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class OrderKinshipCloseListener implements View.OnClickListener {
	private OrderKinshipActivity activity;

	OrderKinshipCloseListener(OrderKinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}

/*
 * Click listener that ends the HBOtherFillApp screen it was created for by calling finish.
 */
package com.garneno.bakapp.fill;

import android.view.View;

final class OtherFillCloseListener implements View.OnClickListener {
	private HBOtherFillApp activity;

	OtherFillCloseListener(HBOtherFillApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

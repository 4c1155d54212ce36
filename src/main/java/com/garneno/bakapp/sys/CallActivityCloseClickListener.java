/*
 * Click listener that finishes JF2CallActivity when the view it is attached to is tapped.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class CallActivityCloseClickListener implements View.OnClickListener {
	private JF2CallActivity activity;
	CallActivityCloseClickListener(JF2CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();

	}
}

/*
 * Click handler that closes the owning update web view activity whenever an attached view is
 * tapped.
 */
package com.garneno.bakapp.sys;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	FinishClickListener(HBUpdateWebView activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
	private HBUpdateWebView	activity;
}

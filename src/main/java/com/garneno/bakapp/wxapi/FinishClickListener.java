/*
 * Click handler for the title bar's left area; a click finishes the share activity.
 */
package com.garneno.bakapp.wxapi;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	private WXEntryActivity activity;

	FinishClickListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

/*
 * Finishes the share activity when its loading dialog closes, unless ShareHandler already set
 * responded before dismissing it.
 */
package com.garneno.bakapp.wxapi;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	private WXEntryActivity activity;

	FinishOnDismissListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (!activity.responded) {
			activity.finish();
		}
	}
}

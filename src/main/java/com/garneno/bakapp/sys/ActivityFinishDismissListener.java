/*
 * Dismiss listener that finishes the activity held by a ChargeResultHandler, so closing the dialog
 * also closes that screen.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class ActivityFinishDismissListener implements
		DialogInterface.OnDismissListener {
	private ChargeResultHandler target;

	ActivityFinishDismissListener(ChargeResultHandler target) {
		this.target = target;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		target.activity.finish();
	}
}

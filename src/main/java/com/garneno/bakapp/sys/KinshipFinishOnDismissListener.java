/*
 * Reaches through its KinshipMessageHandler owner and finishes that handler's activity whenever
 * the attached dialog closes. It behaves the same as KinshipCloseOnDismissListener.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class KinshipFinishOnDismissListener implements DialogInterface.OnDismissListener {
	private KinshipMessageHandler owner;

	KinshipFinishOnDismissListener(KinshipMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		owner.activity.finish();
	}

}

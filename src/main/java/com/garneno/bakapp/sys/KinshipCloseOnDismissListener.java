/*
 * Finishes the owning KinshipMessageHandler's activity whenever the dialog it is attached to is
 * dismissed, by any means.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class KinshipCloseOnDismissListener implements DialogInterface.OnDismissListener {
	private KinshipMessageHandler owner;

	KinshipCloseOnDismissListener(KinshipMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.owner.activity.finish();
	}
}

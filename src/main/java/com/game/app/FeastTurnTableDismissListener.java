/*
 * Finishes the feast turntable screen whenever a dialog is dismissed, unless the activity's locked
 * flag is set.
 */
package com.game.app;

import android.content.DialogInterface;

final class FeastTurnTableDismissListener implements DialogInterface.OnDismissListener {
	private FeastTurnTableApp app;

	FeastTurnTableDismissListener(FeastTurnTableApp app) {
		this.app = app;

	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (!app.locked) {
			app.finish();
		}
	}
}

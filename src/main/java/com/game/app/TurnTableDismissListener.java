/*
 * Finishes the turntable screen on any dialog dismissal unless locked is set.
 */
package com.game.app;

import android.content.DialogInterface;

final class TurnTableDismissListener implements DialogInterface.OnDismissListener {
	private TurnTableApp app;

	TurnTableDismissListener(TurnTableApp app) {
		this.app = app;

	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (!app.locked) {
			app.finish();
		}
	}
}

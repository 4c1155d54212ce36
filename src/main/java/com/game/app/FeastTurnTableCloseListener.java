/*
 * Closes the feast turntable screen by finishing its activity when the attached view is clicked.
 */
package com.game.app;

import android.view.View;

final class FeastTurnTableCloseListener implements View.OnClickListener {
	private FeastTurnTableApp app;

	FeastTurnTableCloseListener(FeastTurnTableApp app) {
		this.app = app;

	}

	@Override
	public final void onClick(View v) {
		app.finish();
	}
}

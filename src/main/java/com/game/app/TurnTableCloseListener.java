/*
 * Finishes the turntable activity when the attached view is clicked.
 */
package com.game.app;

import android.view.View;

final class TurnTableCloseListener implements View.OnClickListener {
	private TurnTableApp app;

	TurnTableCloseListener(TurnTableApp app) {
		this.app = app;

	}

	@Override
	public final void onClick(View v) {
		app.finish();
	}
}

/*
 * Finishes the HBMainScreen it was built with whenever any message reaches it, whatever the
 * message's what code.
 */
package com.garneno.bakapp.main;

import android.os.Handler;
import android.os.Message;

final class ExitHandler extends Handler {

	private HBMainScreen screen;

	ExitHandler(HBMainScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void handleMessage(Message msg) {
		screen.finish();
		super.handleMessage(msg);
	}

}

/*
 * Timer task that, on each run, sends message 103 to the in-call activity's eventHandler, so the
 * work is done on that handler's thread.
 */
package com.garneno.bakapp.call;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	RefreshTimerTask(InCallMessageHandler owner)
	{
		this.owner = owner;
	}

	public void run() {
		owner.activity.eventHandler.sendEmptyMessage(103);
	}

	private InCallMessageHandler owner;
}

/*
 * Dialog button action that only clears the in-call screen's notification and does nothing to the
 * dialog itself.
 */
package com.garneno.bakapp.call;

import android.content.DialogInterface;

final class InCallDialogConfirmListener implements DialogInterface.OnClickListener {

	private InCallMessageHandler owner;
	InCallDialogConfirmListener(InCallMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		HBInCallActivity.cancelNotification(owner.activity);
	}

}

/*
 * Dialog button action that cancels the dialog and then clears the in-call screen's notification
 * through HBInCallActivity.cancelNotification.
 */
package com.garneno.bakapp.call;

import android.content.DialogInterface;

final class InCallDialogCancelListener implements DialogInterface.OnClickListener {

	private InCallMessageHandler owner;
	InCallDialogCancelListener(InCallMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		HBInCallActivity.cancelNotification(owner.activity);
	}

}

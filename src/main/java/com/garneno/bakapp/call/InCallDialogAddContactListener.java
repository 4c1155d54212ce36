/*
 * Dialog button action for the in-call screen. It clears the screen's notification, records its
 * phone number with CallDialer, and dials that number using the application's main screen as the
 * context.
 */
package com.garneno.bakapp.call;

import android.content.DialogInterface;

import jzt.max.MaxApplication;

final class InCallDialogAddContactListener implements DialogInterface.OnClickListener {

	private InCallMessageHandler owner;
	InCallDialogAddContactListener(InCallMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		HBInCallActivity.cancelNotification(owner.activity);
		CallDialer.rememberNumber(owner.activity.phone);
		CallDialer.dial(MaxApplication.getInstance().getMainScreen(), owner.activity.phone);
	}

}

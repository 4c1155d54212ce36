/*
 * Button listener for the closing dialog of ContactsBackUpApp; any button, whatever the value of
 * which, just dismisses closeDialog.
 */
package com.garneno.bakapp.sys;

import android.content.DialogInterface;

final class ContactsBackUpDialogClickListener implements
		DialogInterface.OnClickListener {
	private ContactsBackUpApp activity;

	ContactsBackUpDialogClickListener(ContactsBackUpApp app) {
		this.activity = app;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.closeDialog.dismiss();
	}
}

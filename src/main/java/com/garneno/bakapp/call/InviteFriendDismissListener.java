/*
 * Finishes the invite screen when the dialog it is attached to is dismissed, unless the app's
 * dismissed flag has already been set.
 */
package com.garneno.bakapp.call;

import android.content.DialogInterface;

final class InviteFriendDismissListener implements DialogInterface.OnDismissListener{
	private InviteFriendApp app;
	
	InviteFriendDismissListener(InviteFriendApp app){
		this.app = app;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(!app.dismissed){
			app.finish();
		}
	}
	
}

package com.garneno.bakapp.call;

import android.content.DialogInterface;

/**
 * Closes the invite screen when its error dialog is dismissed.
 */
final class FinishOnDismissListener implements DialogInterface.OnDismissListener{
	private InviteFriendHandler handler;
	
	FinishOnDismissListener(InviteFriendHandler handler){
		this.handler = handler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		handler.app.finish();
	}
	
}

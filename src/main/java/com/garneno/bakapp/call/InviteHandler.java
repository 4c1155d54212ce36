/*
 * Handler for MaxInviteFriend that adds no behaviour: each message goes straight to the base
 * Handler.
 */
package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;

final class InviteHandler extends Handler
{
	private MaxInviteFriend activity;
	
	InviteHandler(MaxInviteFriend activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
	}
}

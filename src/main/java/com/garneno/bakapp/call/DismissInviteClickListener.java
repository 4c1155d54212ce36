/*
 * Click handler that drops every selected friend on MaxInviteFriend and finishes it, just as
 * CancelInviteClickListener does.
 */
package com.garneno.bakapp.call;

import android.view.View;

final class DismissInviteClickListener implements View.OnClickListener
{
	private MaxInviteFriend activity;
	
	DismissInviteClickListener(MaxInviteFriend activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.selectedFriends.clear();
		activity.finish();
	}
}

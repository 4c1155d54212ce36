/*
 * Click handler for a call record row's action button: in invite mode it toggles the row's entry
 * in the adapter's selection, otherwise it dials the entry's token.
 */
package com.garneno.bakapp.call;

import android.view.View;

import jzt.max.config.UserProfile;

final class ContactActionClickListener implements View.OnClickListener
{
	private CallRecordAdapter2 adapter;
	private UserProfile entry;
	
	ContactActionClickListener(CallRecordAdapter2 adapter, UserProfile entry)
	{
		this.adapter = adapter;
		this.entry = entry;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (adapter.inviteMode)
		{
			adapter.toggleSelection(entry);
		}
		else
		{
			CallDialer.dial(adapter.activity.context, entry.getToken());
		}
	}
}

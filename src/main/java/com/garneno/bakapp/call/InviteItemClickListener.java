/*
 * Row click handler on the invite list that flips a row's checked state. Checking goes through
 * MaxInviteFriend.selectContact, and unchecking clears the flag and redraws.
 */
package com.garneno.bakapp.call;

import android.view.View;
import android.widget.AdapterView;

final class InviteItemClickListener implements AdapterView.OnItemClickListener
{
	private MaxInviteFriend activity;
	
	InviteItemClickListener(MaxInviteFriend activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 切换状态
		if (activity.adapter.checkedStates[position])
		{
			// Unchecking removes the pick only when one exists; checking goes through
			// selectContact.
			if (activity.selectedFriends.get(position) != null)
			{
				activity.selectedFriends.remove(position);
			}
			// The flag is cleared even when the row has no pick, so the row always ends up
			// unchecked.
			activity.adapter.checkedStates[position] = false;
			activity.adapter.notifyDataSetChanged();
		}
		else
		{
			MaxInviteFriend.selectContact(activity, position);
		}
	}
}

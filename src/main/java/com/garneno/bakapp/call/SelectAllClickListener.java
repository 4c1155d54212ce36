package com.garneno.bakapp.call;

import android.view.View;

import com.garneno.bakapp.R;

final class SelectAllClickListener implements View.OnClickListener
{
	private MaxInviteFriend activity;
	
	SelectAllClickListener(MaxInviteFriend activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// allSelected drives the toggle: either uncheck every row and drop its pick, or check every
		// row and select each one through selectContact.
		if (activity.adapter.allSelected)
		{ // 如果原状态为全部选中，则切换至未选中状态
			for (int i = 0; i < activity.adapter.checkedStates.length; i++)
			{
				activity.adapter.checkedStates[i] = false;
				// 取消已选中联系人
				activity.selectedFriends.remove(i);
			}
			
			activity.adapter.notifyDataSetChanged();
			activity.adapter.allSelected = false;
			v.setBackgroundResource(R.drawable.sms_selected);
		}
		else
		{ // 选中相反状态
			for (int i = 0; i < activity.adapter.checkedStates.length; i++)
			{
				activity.adapter.checkedStates[i] = true;
				// 选定相应联系人
				MaxInviteFriend.selectContact(activity, i);
			}
			
			// The adapter is refreshed after the whole loop, so rows redraw once and not once per
			// item.
			activity.adapter.notifyDataSetChanged();
			activity.adapter.allSelected = true;
			v.setBackgroundResource(R.drawable.sms_del_sel);
		}
	}
}

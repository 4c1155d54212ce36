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
		// allChecked drives the toggle: either uncheck every row and drop its pick, or check every
		// row and select each one through selectFriend.
		if (activity.adapter.allChecked)
		{ // 如果原状态为全部选中，则切换至未选中状态
			for (int i = 0; i < activity.adapter.checked.length; i++)
			{
				activity.adapter.checked[i] = false;
				// 取消已选中联系人
				activity.selectedFriends.remove(i);
			}
			
			activity.adapter.notifyDataSetChanged();
			activity.adapter.allChecked = false;
			v.setBackgroundResource(R.drawable.sms_selected);
		}
		else
		{ // 选中相反状态
			for (int i = 0; i < activity.adapter.checked.length; i++)
			{
				activity.adapter.checked[i] = true;
				// 选定相应联系人
				activity.selectFriend(i);
			}
			
			// The adapter is refreshed after the whole loop, so rows redraw once and not once per
			// item.
			activity.adapter.notifyDataSetChanged();
			activity.adapter.allChecked = true;
			v.setBackgroundResource(R.drawable.sms_del_sel);
		}
	}
}

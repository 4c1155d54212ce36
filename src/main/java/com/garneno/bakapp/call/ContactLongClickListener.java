/*
 * Long press on a call record row: sends code 41 to chooseHandler, enters invite mode, selects the
 * pressed entry and redraws. It returns false, so the long press is not reported as consumed.
 */
package com.garneno.bakapp.call;

import android.view.View;

import jzt.max.config.UserProfile;

final class ContactLongClickListener implements View.OnLongClickListener
{
	private CallRecordAdapter2 adapter;
	private UserProfile entry;
	
	ContactLongClickListener(CallRecordAdapter2 adapter, UserProfile entry)
	{
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		// 长按弹出删除按钮
		adapter.activity.chooseHandler.sendEmptyMessage(41);
		CallRecordAdapter2.enterInviteMode(adapter);
		adapter.toggleSelection(entry);
		adapter.notifyDataSetChanged();
		return false;
	}
}

/*
 * Broadcast receiver for CallPanelFragment that maps four actions. Contact-loaded starts
 * LoadContactsTask and calls startLoading. The add-record and update-record actions only call
 * startLoading. Match-loaded only starts LoadContactsTask, and any other action is ignored.
 */
package com.garneno.bakapp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ContactUpdateReceiver extends BroadcastReceiver
{
	private CallPanelFragment activity;
	
	ContactUpdateReceiver(CallPanelFragment activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// 接收到加载通讯录完毕广播
		if (intent != null && intent.getAction().equals("jzt_contact_loaded_action"))
		{
			new Thread(new LoadContactsTask(activity)).start();
			activity.startLoading();
		}
		// 增加一条通话记录
		else if (intent != null && intent.getAction().equals("jzt_add_record_action"))
		{
			activity.startLoading();
		}
		else if (intent != null && intent.getAction().equals("jzt_update_record_action"))
		{
			activity.startLoading();
		}
		// MAX比对通讯录完成
		else if (intent != null && intent.getAction().equals("jzt_match_contact_loaded_action"))
		{
			new Thread(new LoadContactsTask(activity)).start();
		}
	}
}

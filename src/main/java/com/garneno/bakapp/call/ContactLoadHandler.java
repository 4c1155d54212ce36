/*
 * Handler that reloads CallPanelFragment's contact list from ContactManager when codes 201, 202 or
 * 205 arrive; all three share one path. Code 209 starts LoadContactsTask on a new thread, and any
 * other code is ignored.
 */
package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.tools.ContactManager;

final class ContactLoadHandler extends Handler
{
	private CallPanelFragment activity;
	
	ContactLoadHandler(CallPanelFragment activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 202:
			case 201:
			case 205:
				
				activity.contactList.clear();
				activity.contactList.addAll(ContactManager.getInstance(activity.context).getContactList());
				
				// 数据加载完毕
				if (activity.contactList != null && activity.contactList.size() != 0)
				{
					activity.searchEdit.setHint("搜索联系人");
					
					activity.contactAdapter.setContacts(activity.contactList);
				}
				// The adapter shares contactList, so an empty load is notified too.
				activity.contactAdapter.notifyDataSetChanged();
				
				activity.updateNoContactView();
				break;
				
			case 209:
				// 重新获取通讯录
				new Thread(new LoadContactsTask(activity)).start();
				break;
				
			default:
				break;
		}
	}
}

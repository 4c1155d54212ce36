package com.garneno.bakapp.call;

import com.garneno.bakapp.tools.ContactManager;

final class LoadContactsTask implements Runnable
{
	private CallPanelFragment activity;
	
	LoadContactsTask(CallPanelFragment activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		// Runs off the main thread and refills the cached items from ContactManager.
		activity.cachedItems.clear();
		activity.cachedItems.addAll(ContactManager.getInstance(activity.context).getContacts());
		// 缓存为空时先刷新再重新读取 (only when there are contacts to match: with none, the refresh's
		// broadcast would start this task again without end)
		if (activity.cachedItems.size() == 0 && ContactManager.getInstance(activity.context).getContactList().size() > 0)
		{
			ContactManager.getInstance(activity.context).refresh();
			activity.cachedItems.addAll(ContactManager.getInstance(activity.context).getContacts());
		}
		
		// allContacts is filled only when it exists and is still empty, so later runs leave it
		// untouched; 106 then refreshes the dial list.
		if (activity.allContacts != null && activity.allContacts.size() == 0)
		{
			CallPanelFragment.markContactsLoaded(activity);
			activity.allContacts.addAll(activity.cachedItems);
			activity.messageHandler.sendEmptyMessage(106);
		}
	}
}

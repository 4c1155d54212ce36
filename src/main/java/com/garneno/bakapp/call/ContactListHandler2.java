package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.tools.ContactManager;

/**
 * ContactManager's messages for HBChooseContactApp, as ContactLoadHandler does for the call
 * panel.
 */
final class ContactListHandler2 extends Handler
{
	private HBChooseContactApp app;
	
	ContactListHandler2(HBChooseContactApp app)
	{
		this.app = app;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 202:
			case 201:
			case 205:
				app.contacts.clear();
				app.contacts.addAll(ContactManager.getInstance(app.context).getContactList());
				if (app.contacts.size() != 0)
				{
					app.searchEdit.setHint("搜索联系人");
					app.contactAdapter.setContacts(app.contacts);
				}
				app.chooseHandler.sendEmptyMessage(4100);
				break;
			case 209:
				new Thread(new ContactLoadRunnable2(app)).start();
				break;
			default:
				break;
		}
	}
}

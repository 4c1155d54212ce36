package com.garneno.bakapp.call;

import com.garneno.bakapp.tools.ContactManager;

import java.util.ArrayList;

/**
 * Fills HBChooseContactApp's digit-matching source from ContactManager, as LoadContactsTask does
 * for the call panel, then has ContactListHandler2 refill the contact list.
 */
final class ContactLoadRunnable2 implements Runnable
{
	private HBChooseContactApp app;
	
	ContactLoadRunnable2(HBChooseContactApp app)
	{
		this.app = app;
	}
	
	@Override
	public final void run()
	{
		ContactManager manager = ContactManager.getInstance(app.context);
		if (manager.getContacts().size() == 0)
			manager.refresh();
		app.contactSource = new ArrayList(manager.getContacts());
		app.canNarrow = true;
		app.contactListHandler.sendEmptyMessage(202);
	}
}

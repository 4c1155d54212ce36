package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Shows the contacts filtered by ContactSearchWatcher (message 568).
 */
final class ContactSearchHandler extends Handler
{
	private HBChooseContactApp app;
	
	ContactSearchHandler(HBChooseContactApp app)
	{
		this.app = app;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 568)
		{
			app.contactAdapter.setContacts((ArrayList) msg.obj);
			app.chooseHandler.sendEmptyMessage(4100);
		}
	}
}

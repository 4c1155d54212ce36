/*
 * Handles code 568, the code SearchTextWatcher passes to SearchableList. It shows the filtered
 * list in the contact adapter, then updates the empty-contact view.
 */
package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class FilterResultHandler extends Handler
{
	private CallPanelFragment activity;
	
	FilterResultHandler(CallPanelFragment activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 568:
				ArrayList temp = (ArrayList) msg.obj;
				
				activity.contactAdapter.setContacts(temp);
				
				activity.contactAdapter.notifyDataSetChanged();
				
				activity.updateNoContactView();
				break;
		}
	}
}

/*
 * Background task that loads the sorted contact records into the fragment, then sends code 4097 so
 * the handler's thread can group and show them.
 */
package com.garneno.bakapp.call;

import android.os.Message;

final class LoadCountTask implements Runnable
{
	private CallPanelFragment activity;
	
	LoadCountTask(CallPanelFragment activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		Message obtainMessage = activity.messageHandler.obtainMessage();
		
		activity.contactRecords = activity.loadSortedContacts(activity.context);
		
		obtainMessage = activity.messageHandler.obtainMessage();
		obtainMessage.what = 4097;
		activity.messageHandler.sendMessage(obtainMessage);
	}
}

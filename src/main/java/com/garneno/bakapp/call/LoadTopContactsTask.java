/*
 * Background task that builds counted contacts from a copy of the favorite records and posts the
 * first ten as code 4101.
 */
package com.garneno.bakapp.call;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

final class LoadTopContactsTask implements Runnable
{
	private CallPanelFragment activity;
	/** Taken on the handler's thread: the next load regroups the fragment's map while this task counts. */
	private HashMap favorites;
	
	LoadTopContactsTask(CallPanelFragment activity)
	{
		this.activity = activity;
		favorites = new HashMap(activity.favoriteRecordsByNumber);
	}
	
	@Override
	public final void run()
	{
		ArrayList temp = activity.buildCountedContacts(favorites);
		activity.messageHandler.obtainMessage();
		
		// 取前10条记录
		Message msg = activity.messageHandler.obtainMessage();
		ArrayList topRecorder = new ArrayList();
		// Caps the result at ten: 25 counted contacts give 10 entries, and 4 give 4.
		int count = temp.size() > 10 ? 10 : temp.size();
		for (int i = 0; i < count; i++)
		{
			topRecorder.add(temp.get(i));
		}
		// The list travels in msg.obj, and the receiver casts it back to ArrayList.
		msg.obj = topRecorder;
		msg.what = 4101;
		activity.messageHandler.sendMessage(msg);
	}
}

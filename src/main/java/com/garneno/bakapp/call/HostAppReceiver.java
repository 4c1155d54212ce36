package com.garneno.bakapp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads HBChooseContactApp's contacts when ContactManager has loaded them.
 */
final class HostAppReceiver extends BroadcastReceiver
{
	private HBChooseContactApp app;
	
	HostAppReceiver(HBChooseContactApp app)
	{
		this.app = app;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		new Thread(new ContactLoadRunnable2(app)).start();
	}
}

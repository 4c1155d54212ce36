/*
 * Turns each data-connection change into an empty message 100 on the activity's networkHandler.
 * The state and network type arguments are not passed on.
 */
package com.garneno.bakapp.sys;

import android.telephony.PhoneStateListener;

import com.garneno.bakapp.JztLog;

/**
 * 电话状态监听，用于在网络变化时刷新状态
 */
final class DirectDialingPhoneStateListener extends PhoneStateListener
{
	private DirectDialingActivity activity;

	DirectDialingPhoneStateListener(DirectDialingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDataConnectionStateChanged(int state, int networkType)
	{
		JztLog.debug("onDataConnectionStateChanged");
		this.activity.networkHandler.sendEmptyMessage(100);
	}
}

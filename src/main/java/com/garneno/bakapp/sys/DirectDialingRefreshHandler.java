/*
 * Ignores what the message holds. For any message it reads the current type from
 * NetworkUtils.getNetworkType2 and passes it to the activity's updateNetworkState, on this
 * handler's thread.
 */
package com.garneno.bakapp.sys;

import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.util.NetworkUtils;

final class DirectDialingRefreshHandler extends Handler
{
	private DirectDialingActivity activity;

	DirectDialingRefreshHandler(DirectDialingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		int type = NetworkUtils.getNetworkType2(this.activity);
		this.activity.updateNetworkState(type); // 刷新服务器连接状态
	}
}

/*
 * Handles two message codes for the direct-dialing screen. 0x1101 reloads the account of the
 * shared static voipService, but only while MaxApplication reports a login. 0x1111 logs a
 * call-server login failure, and other codes are ignored.
 */
package com.garneno.bakapp.sys;

import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.JztLog;
import jzt.max.MaxApplication;

final class DirectDialingHandler extends Handler
{
	private DirectDialingActivity activity;

	DirectDialingHandler(DirectDialingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0x1101:
				if (MaxApplication.getInstance().isLoggedIn())
					DirectDialingActivity.voipService.reloadAccount();
				break;

			case 0x1111:
				JztLog.error("登录到呼叫服务器失败");
				break;
		}
	}
}

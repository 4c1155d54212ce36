/*
 * Timer task scheduled when an AccountLoginRequest fails: it reads last_sms_key from the
 * more_settings_shared preferences and, if the key is non-empty, starts a new AccountLoginRequest
 * on its own thread that reports to screen.loginHandler.
 */
package com.garneno.bakapp.main;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.TimerTask;

import jzt.max.request.AccountLoginRequest;

final class SmsKeyTimerTask extends TimerTask {

	private HBMainScreen screen;

	SmsKeyTimerTask(HBMainScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		SharedPreferences moreSettings = screen.context
				.getSharedPreferences(
						"more_settings_shared",
						Context.MODE_PRIVATE);
		String smsKey = moreSettings.getString("last_sms_key", "");
		if (!smsKey.equals("")) {
			AccountLoginRequest accountLoginRequest = new AccountLoginRequest(
					screen.loginHandler, smsKey);
			new Thread(accountLoginRequest).start();
		}
	}

}

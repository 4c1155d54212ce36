package com.garneno.bakapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 登录成功("login_success_action")后重新请求赚话费菜单 */
final class LoginSuccessReceiver extends BroadcastReceiver {

	private MainFragment fragment;

	LoginSuccessReceiver(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.requestDiscounts();
	}
}

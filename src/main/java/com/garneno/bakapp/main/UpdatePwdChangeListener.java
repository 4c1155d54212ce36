/*
 * Change button of the update-password dialog: dismisses the dialog stored on MoreFragment, opens
 * HBAccUpdatePwdApp, then starts a HeartbeatRequest with the account name and session key on a new
 * thread, using the fragment's handler.
 */
package com.garneno.bakapp.main;

import android.view.View;

import com.garneno.bakapp.account.HBAccUpdatePwdApp;
import com.garneno.bakapp.tools.ActivityLauncher;

import jzt.max.config.AppConfig;
import jzt.max.request.HeartbeatRequest;

final class UpdatePwdChangeListener implements View.OnClickListener {

	private MoreFragment fragment;

	UpdatePwdChangeListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.updatePwdDialog.dismiss();
		// 修改密码
		ActivityLauncher.start(fragment.activity,
				HBAccUpdatePwdApp.class, null);
		HeartbeatRequest request = new HeartbeatRequest(fragment.handler,
				AppConfig.getAccountName(), AppConfig.getSessionKey());
		new Thread(request).start();
	}

}

/*
 * Later button of the update-password dialog: dismisses it and starts a HeartbeatRequest on a new
 * thread without opening the password screen.
 */
package com.garneno.bakapp.main;

import android.view.View;

import jzt.max.config.AppConfig;
import jzt.max.request.HeartbeatRequest;

final class UpdatePwdLaterListener implements View.OnClickListener {

	private MoreFragment fragment;

	UpdatePwdLaterListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.updatePwdDialog.dismiss();
		HeartbeatRequest request = new HeartbeatRequest(fragment.handler,
				AppConfig.getAccountName(), AppConfig.getSessionKey());
		new Thread(request).start();
	}
}

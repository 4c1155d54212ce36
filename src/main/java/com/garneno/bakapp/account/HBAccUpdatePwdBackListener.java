/*
 * Closes the password-change activity on any click; the clicked view is never read.
 */
package com.garneno.bakapp.account;

import android.view.View;

final class HBAccUpdatePwdBackListener implements View.OnClickListener {

	private HBAccUpdatePwdApp app;

	HBAccUpdatePwdBackListener(HBAccUpdatePwdApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		// 退出
		app.finish();
	}
}

/*
 * Routes login-screen clicks to UserLoginApp: back cancels, the right title button calls login,
 * and the forgotten-password link calls sendPasswordRequest.
 */
package com.garneno.bakapp.account;

import android.app.Activity;
import android.view.View;

import com.garneno.bakapp.R;

final class UserLoginClickListener implements View.OnClickListener {

	private UserLoginApp app;

	UserLoginClickListener(UserLoginApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_bar_left_layout:
			// RESULT_CANCELED is set before finish so that the calling activity receives a
			// cancelled result.
			app.setResult(Activity.RESULT_CANCELED, null);
			app.finish();
			break;

		case R.id.btn_right_txt:
			app.login();
			break;

		case R.id.forgot_pwd_link:
			app.sendPasswordRequest();
			break;
		}
	}
}

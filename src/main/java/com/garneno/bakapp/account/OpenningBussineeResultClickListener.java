/*
 * Handles the result screen's buttons. The back area closes the screen. The confirm button closes
 * it when result.isSuccess is true, and otherwise opens HBFillListApp with CHARGE_SELF true.
 */
package com.garneno.bakapp.account;

import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;

final class OpenningBussineeResultClickListener implements View.OnClickListener {

	private OpenningBussineeResult result;

	OpenningBussineeResultClickListener(OpenningBussineeResult result) {
		this.result = result;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_bar_left_layout:
			result.finish();
			break;

		case R.id.confirm_btn:
			// On failure this screen is not finished here, only the fill list is started.
			if (!result.isSuccess) {
				Bundle buf = new Bundle();
				buf.putBoolean("CHARGE_SELF", true);
				ActivityLauncher.start(result, HBFillListApp.class, buf);
			} else {
				result.finish();
			}
			break;
		}
	}
}

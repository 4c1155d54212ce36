/*
 * Click handler shared by two views of NewestDiscountApp and told apart by view id: the right
 * title button opens registration or the fill list, and the left title bar area finishes the app.
 */
package com.garneno.bakapp.main;

import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.account.UserRegisterApp;
import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;

import jzt.max.config.AppConfig;

final class NewestDiscountClickListener implements View.OnClickListener {

	private NewestDiscountApp app;

	NewestDiscountClickListener(NewestDiscountApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right_txt:
			// A null or empty account name sends the user to registration; otherwise HBFillListApp
			// opens with CHARGE_SELF set to true.
			if (AppConfig.getAccountName() == null
					|| "".equals(AppConfig.getAccountName())) {
				ActivityLauncher.launch(app, UserRegisterApp.class, null);
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("CHARGE_SELF", true);
				ActivityLauncher.launch(app, HBFillListApp.class, bundle);
			}
			break;
		case R.id.title_bar_left_layout:
			app.finish();
		}
	}

}
